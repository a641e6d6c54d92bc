/*
 * Stores the title and HTML content of one exercise and passes them between screens as a
 * Parcelable.
 */
package com.bravevel.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One exercise of a lesson; content is its HTML page.
 */
public class Exercise implements Parcelable {
    public String title;
    public String content;

    /**
     * Both values are kept as given; null is allowed and still null after parceling, since
     * writeString and readString carry null.
     */
    public Exercise(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    /**
     * Reads title then content, mirroring writeToParcel.
     */
    protected Exercise(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel source) {
            return new Exercise(source);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };
}
