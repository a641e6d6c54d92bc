/*
 * Holds one subject with its title, background and list of books, built from a fixed array of book
 * slots and carried in Bundles as a Parcelable. Only the title can be changed after construction.
 */
package com.bravevel.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A subject of one grade with its books. Built in code by SubjectApp, carried in Bundles.
 */
public class Subject implements Parcelable {
    private String id;
    private String title;
    private int background;
    private ArrayList<SubjectMini> arrSubjectMini = new ArrayList<>();

    /**
     * Null book slots are dropped, so the list holds only the books that exist.
     */
    public Subject(String id, String title, int background, SubjectMini[] minis) {
        this.id = id;
        this.title = title;
        this.background = background;
        // minis itself must not be null or the loop throws. Slots {a, null, b} give a list of two,
        // so list positions no longer match the array's slots.
        for (SubjectMini mini : minis) {
            if (mini != null) arrSubjectMini.add(mini);
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * title is the only field with a setter; a changed title is what gets parceled afterwards.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getBackground() {
        return background;
    }

    public ArrayList<SubjectMini> getArrSubjectMini() {
        return arrSubjectMini;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(background);
        dest.writeTypedList(arrSubjectMini);
    }

    /**
     * No filtering is needed here, because the list was already filtered before it was written; it
     * is read back through SubjectMini.CREATOR.
     */
    protected Subject(Parcel in) {
        id = in.readString();
        title = in.readString();
        background = in.readInt();
        arrSubjectMini = in.createTypedArrayList(SubjectMini.CREATOR);
    }

    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };
}
