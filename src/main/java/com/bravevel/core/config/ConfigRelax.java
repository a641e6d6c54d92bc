/*
 * Config model filled by Gson, holding an access token, a flag and a list of CategoryRelax, that
 * can also travel through an Android Parcel; writeToParcel and the Parcel constructor must handle
 * the fields in the same order, openYou, category, accessToken, or values land in the wrong
 * fields.
 */
package com.bravevel.core.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravevel.core.model.CategoryRelax;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigRelax implements Parcelable {

    @Expose
    @SerializedName("accessToken")
    private String accessToken;

    @Expose
    @SerializedName("openYou")
    private boolean openYou;

    @Expose
    @SerializedName("category")
    private ArrayList<CategoryRelax> category;

    public boolean isOpenYou() {
        return openYou;
    }

    public void setOpenYou(boolean openYou) {
        this.openYou = openYou;
    }

    public ArrayList<CategoryRelax> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<CategoryRelax> category) {
        this.category = category;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /*Parcelable*/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The boolean goes as one byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
        dest.writeByte(this.openYou ? (byte) 1 : (byte) 0);
        // A null list is written so that createTypedArrayList gives null back on the reading side.
        dest.writeTypedList(this.category);
        dest.writeString(this.accessToken);
    }

    public ConfigRelax() {
    }

    protected ConfigRelax(android.os.Parcel in) {
        this.openYou = in.readByte() != 0;
        this.category = in.createTypedArrayList(CategoryRelax.CREATOR);
        this.accessToken = in.readString();
    }

    public static final Parcelable.Creator<ConfigRelax> CREATOR = new Parcelable.Creator<ConfigRelax>() {
        @Override
        public ConfigRelax createFromParcel(android.os.Parcel source) {
            return new ConfigRelax(source);
        }

        @Override
        public ConfigRelax[] newArray(int size) {
            return new ConfigRelax[size];
        }
    };
}
