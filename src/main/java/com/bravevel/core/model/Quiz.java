/*
 * Holds a quiz's title, avatar and question count, and the app adds its id, saved result and
 * questions. All six fields are copied through a Parcel in a fixed order, the result as a nested
 * Parcelable and the questions as a typed list.
 */
package com.bravevel.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A quiz of a lesson's quiz list. id, quizResult and arrQuestion are set in the app, not read from
 * the list.
 */
public class Quiz implements Parcelable {
    private String id;
    private String title;
    private String avatar;
    /**
     * count is stored as read and is not taken from the size of arrQuestion, so the two can
     * differ.
     */
    private int count;
    private QuizResult quizResult;
    private ArrayList<Question> arrQuestion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public QuizResult getQuizResult() {
        return quizResult;
    }

    public void setQuizResult(QuizResult quizResult) {
        this.quizResult = quizResult;
    }

    public ArrayList<Question> getArrQuestion() {
        return arrQuestion;
    }

    public void setArrQuestion(ArrayList<Question> arrQuestion) {
        this.arrQuestion = arrQuestion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(avatar);
        dest.writeInt(count);
        // writeParcelable also writes the class name and accepts null, so a quiz with no saved
        // result parcels as null.
        dest.writeParcelable(quizResult, flags);
        // A null question list is written as null and comes back null.
        dest.writeTypedList(arrQuestion);
    }

    protected Quiz(Parcel in) {
        id = in.readString();
        title = in.readString();
        avatar = in.readString();
        count = in.readInt();
        // Reading back needs QuizResult's class loader to find the class named in the parcel.
        quizResult = in.readParcelable(QuizResult.class.getClassLoader());
        arrQuestion = in.createTypedArrayList(Question.CREATOR);
    }

    public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel source) {
            return new Quiz(source);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
}
