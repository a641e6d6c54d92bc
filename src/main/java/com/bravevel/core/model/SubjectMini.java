package com.bravevel.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One book of a subject: its lesson file, its folder and, for books split in parts, the parts.
 */
public class SubjectMini implements Parcelable {
    private String title;
    private String linkFile;
    private String nameFile;
    private String linkFolder;
    private ArrayList<Sub> sub;
    // No book sets it, so every lesson file is read as a plain lesson list.
    private boolean convert;

    public SubjectMini(String title, String linkFile, String nameFile, String linkFolder, ArrayList<Sub> sub) {
        this.title = title;
        this.linkFile = linkFile;
        this.nameFile = nameFile;
        this.linkFolder = linkFolder;
        this.sub = sub;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkFile() {
        return linkFile;
    }

    public String getNameFile() {
        return nameFile;
    }

    public String getLinkFolder() {
        return linkFolder;
    }

    /**
     * Null when the book is not split in parts.
     */
    public List<Sub> getSub() {
        return sub;
    }

    public boolean isConvert() {
        return convert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(linkFile);
        dest.writeString(nameFile);
        dest.writeString(linkFolder);
        dest.writeTypedList(sub);
        dest.writeByte(convert ? (byte) 1 : 0);
    }

    protected SubjectMini(Parcel in) {
        title = in.readString();
        linkFile = in.readString();
        nameFile = in.readString();
        linkFolder = in.readString();
        sub = in.createTypedArrayList(Sub.CREATOR);
        convert = in.readByte() != 0;
    }

    public static final Creator<SubjectMini> CREATOR = new Creator<SubjectMini>() {
        @Override
        public SubjectMini createFromParcel(Parcel source) {
            return new SubjectMini(source);
        }

        @Override
        public SubjectMini[] newArray(int size) {
            return new SubjectMini[size];
        }
    };
}
