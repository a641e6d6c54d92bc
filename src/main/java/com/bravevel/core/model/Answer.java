/*
 * Holds one answer's text, whether it is correct and the user's tick, and copies all three through
 * a Parcel.
 */
package com.bravevel.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An answer of a question; check is the user's tick.
 */
public class Answer implements Parcelable {
    /**
     * Package-private so that Question.clearText can null the text directly without a setter.
     */
    String title;
    private boolean correct;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public boolean isCorrect() {
        return correct;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // Each boolean is written as one byte, 1 or 0, and read back as non-zero in the same order
        // title, correct, check; changing the order in only one place corrupts every field after
        // it.
        dest.writeByte(correct ? (byte) 1 : 0);
        dest.writeByte(check ? (byte) 1 : 0);
    }

    protected Answer(Parcel in) {
        title = in.readString();
        correct = in.readByte() != 0;
        check = in.readByte() != 0;
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
