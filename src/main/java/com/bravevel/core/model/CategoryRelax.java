/*
 * Describes one relax tab and carries it between screens through a Parcel. The class has only
 * getters, so its values come from the parsed config and are copied unchanged in the round trip.
 */
package com.bravevel.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A tab of the relax page, from the relax config. dataAsset names bundled id lists, dataMore holds
 * ids to show first, regex the patterns cut out of its video titles.
 */
public class CategoryRelax implements Parcelable {
    private String id;
    private String name;
    private boolean active;
    private ArrayList<String> dataAsset;
    private ArrayList<String> dataMore;
    private boolean realTime;
    private boolean random;
    private ArrayList<String> regex;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public ArrayList<String> getDataAsset() {
        return dataAsset;
    }

    public ArrayList<String> getDataMore() {
        return dataMore;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public boolean isRandom() {
        return random;
    }

    public ArrayList<String> getRegex() {
        return regex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte(active ? (byte) 1 : 0);
        // A null list is written as null and createStringArrayList returns null for it, so a tab
        // without asset ids still has null after the round trip, not an empty list.
        dest.writeStringList(dataAsset);
        dest.writeStringList(dataMore);
        dest.writeByte(realTime ? (byte) 1 : 0);
        dest.writeByte(random ? (byte) 1 : 0);
        dest.writeStringList(regex);
    }

    /**
     * Reads must follow the write order exactly: id, name, active, dataAsset, dataMore, realTime,
     * random, regex. A field added to one method but not to the other shifts every later read.
     */
    protected CategoryRelax(Parcel in) {
        id = in.readString();
        name = in.readString();
        active = in.readByte() != 0;
        dataAsset = in.createStringArrayList();
        dataMore = in.createStringArrayList();
        realTime = in.readByte() != 0;
        random = in.readByte() != 0;
        regex = in.createStringArrayList();
    }

    public static final Creator<CategoryRelax> CREATOR = new Creator<CategoryRelax>() {
        @Override
        public CategoryRelax createFromParcel(Parcel source) {
            return new CategoryRelax(source);
        }

        @Override
        public CategoryRelax[] newArray(int size) {
            return new CategoryRelax[size];
        }
    };
}
