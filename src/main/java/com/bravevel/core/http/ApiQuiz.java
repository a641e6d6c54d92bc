/*
 * Retrofit interface whose two GET calls take the whole relative path from the caller and parse
 * the reply as a list of Quiz or of Question.
 */
package com.bravevel.core.http;

import com.bravevel.core.model.Question;
import com.bravevel.core.model.Quiz;

import java.util.ArrayList;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiQuiz {

    @GET("{url}")
    Call<ArrayList<Quiz>> getArrQuiz(
            @Path("url") String url
    );

    @GET("{url}")
    Call<ArrayList<Question>> getQuizContent(
            @Path("url") String url
    );

}
