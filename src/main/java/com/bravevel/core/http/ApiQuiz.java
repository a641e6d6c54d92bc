package com.bravevel.core.http;

import com.bravevel.core.model.Question;
import com.bravevel.core.model.Quiz;

import java.util.ArrayList;

import retrofit2.b;

import unnamed.wj;
import unnamed.ww;

public interface ApiQuiz {

    /**
     * The caller builds the whole relative path, including the file name.
     */
    @wj(a = "{url}")
    b<ArrayList<Quiz>> getArrQuiz(
            @ww(a = "url") String url
    );

    /**
     * Uses the same path scheme; only the response type differs.
     */
    @wj(a = "{url}")
    b<ArrayList<Question>> getQuizContent(
            @ww(a = "url") String url
    );

}
