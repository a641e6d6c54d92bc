/*
 * Holds a lesson's title, link and exercises, or a title-only header row, and carries it through a
 * Parcel with its exercises. linkFolder is the only field with a setter.
 */
package com.bravevel.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A lesson of a book's lesson file, or a header row. linkFolder is set when the lesson is opened
 * and is stored with it in the favourites list.
 */
public class Lesson implements Parcelable {
    private String title;
    private String link;
    /**
     * Starts empty for the no-argument and two-argument constructors; the three-argument
     * constructor replaces it with the caller's list.
     */
    private ArrayList<Exercise> list = new ArrayList<>();
    private boolean header;
    private String linkFolder;

    public Lesson() {
    }

    public Lesson(String title, boolean header) {
        this.title = title;
        this.header = header;
    }

    /**
     * The caller's list object itself is kept, so later changes to that list show in the lesson; a
     * null list stays null.
     */
    public Lesson(String title, boolean header, ArrayList<Exercise> list) {
        this(title, header);
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getLinkFolder() {
        return linkFolder;
    }

    public void setLinkFolder(String linkFolder) {
        this.linkFolder = linkFolder;
    }

    public ArrayList<Exercise> getList() {
        return list;
    }

    public boolean isHeader() {
        return header;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        // A null list is written as null and createTypedArrayList returns null for it, so it stays
        // null after the round trip.
        dest.writeTypedList(list);
        dest.writeByte(header ? (byte) 1 : 0);
        dest.writeString(linkFolder);
    }

    /**
     * Field order must match writeToParcel: title, link, list, header, linkFolder.
     */
    protected Lesson(Parcel in) {
        title = in.readString();
        link = in.readString();
        list = in.createTypedArrayList(Exercise.CREATOR);
        header = in.readByte() != 0;
        linkFolder = in.readString();
    }

    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel source) {
            return new Lesson(source);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
