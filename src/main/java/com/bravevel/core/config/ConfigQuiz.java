/*
 * Gson model holding two string lists read from the quizSever and quizSeverImage keys; a missing
 * key leaves its list null, and each getter returns the stored list itself, not a copy.
 */
package com.bravevel.core.config;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ConfigQuiz {

    @SerializedName("quizSever")
    private ArrayList<String> quizSever;

    @SerializedName("quizSeverImage")
    private ArrayList<String> quizSeverImage;

    public ArrayList<String> getQuizSever() {
        return quizSever;
    }

    public void setQuizSever(ArrayList<String> quizSever) {
        this.quizSever = quizSever;
    }

    public ArrayList<String> getQuizSeverImage() {
        return quizSeverImage;
    }

    public void setQuizSeverImage(ArrayList<String> quizSeverImage) {
        this.quizSeverImage = quizSeverImage;
    }
}
