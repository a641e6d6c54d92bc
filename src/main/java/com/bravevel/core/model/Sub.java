/*
 * Names a part of a book as a fixed lesson range with a title and carries it through a Parcel. For
 * example, start 0 and end 5 cover five lessons, indexes 0 to 4.
 */
package com.bravevel.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A part of a book: lessons from start up to end (exclusive); end -1 runs to the last lesson.
 */
public class Sub implements Parcelable {
    private String title;
    private int start;
    private int end;

    /**
     * Values are stored unchecked; nothing here verifies that start is below end or that end is
     * -1.
     */
    public Sub(String title, int start, int end) {
        this.title = title;
        this.start = start;
        this.end = end;
    }

    public String getTitle() {
        return title;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(start);
        dest.writeInt(end);
    }

    /**
     * Reads title, start, end in the order writeToParcel writes them.
     */
    protected Sub(Parcel in) {
        title = in.readString();
        start = in.readInt();
        end = in.readInt();
    }

    public static final Creator<Sub> CREATOR = new Creator<Sub>() {
        @Override
        public Sub createFromParcel(Parcel source) {
            return new Sub(source);
        }

        @Override
        public Sub[] newArray(int size) {
            return new Sub[size];
        }
    };
}
