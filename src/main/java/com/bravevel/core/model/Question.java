/*
 * Holds a question's text, answers and solution together with the user's progress on it.
 * writeToParcel and the Parcel constructor copy all eight fields in one fixed order, answers
 * through Answer.CREATOR. clearText removes the texts but keeps the progress, and QuizResult.clear
 * calls it on each saved question.
 */
package com.bravevel.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A quiz question. answered, showSolution and status are the app's state, saved with QuizResult.
 */
public class Question implements Parcelable {
    /**
     * status holds one of these three values; 0, ANSWER_EMPTY, is also what a new Question starts
     * with.
     */
    public static final int ANSWER_EMPTY = 0;
    public static final int ANSWER_CORRECT = 1;
    public static final int ANSWER_ERROR = 2;

    private String title;
    /**
     * Starts empty with the no-argument constructor; after parceling it is whatever
     * createTypedArrayList returns, null if null was written.
     */
    private ArrayList<Answer> arrAnswer = new ArrayList<>();
    private boolean multiChoice;
    private String solution;
    private String solutionSuggestion;
    private boolean answered;
    private boolean showSolution;
    private int status;

    public Question() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Answer> getArrAnswer() {
        return arrAnswer;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isMultiChoice() {
        return multiChoice;
    }

    public boolean isShowSolution() {
        return showSolution;
    }

    public void setShowSolution(boolean showSolution) {
        this.showSolution = showSolution;
    }

    public String getSolution() {
        return solution;
    }

    public String getSolutionSuggestion() {
        return solutionSuggestion;
    }

    /**
     * Package-private and called from QuizResult.clear. It nulls title, solution,
     * solutionSuggestion and each answer's title but keeps multiChoice, answered, showSolution,
     * status and each answer's correct and check flags.
     */
    void clearText() {
        title = null;
        solution = null;
        solutionSuggestion = null;
        for (Answer answer : arrAnswer) {
            answer.title = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(arrAnswer);
        dest.writeByte(multiChoice ? (byte) 1 : 0);
        dest.writeString(solution);
        dest.writeString(solutionSuggestion);
        dest.writeByte(answered ? (byte) 1 : 0);
        dest.writeByte(showSolution ? (byte) 1 : 0);
        // status is written as a full int, so any value makes the round trip, not only the three
        // constants.
        dest.writeInt(status);
    }

    /**
     * Must read the eight fields in the order writeToParcel writes them; the answers need
     * Answer.CREATOR.
     */
    protected Question(Parcel in) {
        title = in.readString();
        arrAnswer = in.createTypedArrayList(Answer.CREATOR);
        multiChoice = in.readByte() != 0;
        solution = in.readString();
        solutionSuggestion = in.readString();
        answered = in.readByte() != 0;
        showSolution = in.readByte() != 0;
        status = in.readInt();
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
