/*
 * Keeps one quiz's progress, meaning the counts of correct and wrong answers, the page, the
 * elapsed time and the questions as answered, and copies it through a Parcel. clear strips the
 * question texts before the result is stored, and the quiz loads the texts again when it resumes.
 */
package com.bravevel.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The saved state of one quiz: counts, page, elapsed seconds and the questions as answered.
 */
public class QuizResult implements Parcelable {
    private int correct;
    private int error;
    private int position;
    private long time;
    /**
     * Starts empty; setArrQuestion replaces the reference with the caller's list instead of
     * copying it.
     */
    private ArrayList<Question> arrQuestion = new ArrayList<>();

    public QuizResult() {
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ArrayList<Question> getArrQuestion() {
        return arrQuestion;
    }

    public void setArrQuestion(ArrayList<Question> arrQuestion) {
        this.arrQuestion = arrQuestion;
    }

    /**
     * Drops the question and answer texts, which the quiz loads again. Counts, page, time and each
     * question's answered, solution, status and answer check flags stay for the resume.
     */
    public void clear() {
        // Questions are changed in place, so any quiz holding the same Question objects, for
        // example the list passed to setArrQuestion, also loses their texts.
        for (Question question : arrQuestion) {
            question.clearText();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(correct);
        dest.writeInt(error);
        dest.writeInt(position);
        // The elapsed time is written as a long, so it must be read back with readLong in the same
        // position.
        dest.writeLong(time);
        dest.writeTypedList(arrQuestion);
    }

    /**
     * Order must match writeToParcel: correct, error, position, time, then the questions through
     * Question.CREATOR.
     */
    protected QuizResult(Parcel in) {
        correct = in.readInt();
        error = in.readInt();
        position = in.readInt();
        time = in.readLong();
        arrQuestion = in.createTypedArrayList(Question.CREATOR);
    }

    public static final Creator<QuizResult> CREATOR = new Creator<QuizResult>() {
        @Override
        public QuizResult createFromParcel(Parcel source) {
            return new QuizResult(source);
        }

        @Override
        public QuizResult[] newArray(int size) {
            return new QuizResult[size];
        }
    };
}
