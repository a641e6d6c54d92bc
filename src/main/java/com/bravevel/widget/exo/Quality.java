/*
 * One selectable stream: an int title, which the extraction fills with the stream's height and the
 * player compares to pick a quality, paired with its link, and made Parcelable so it can be passed
 * between Android components.
 */
package com.bravevel.widget.exo;

import android.os.Parcel;
import android.os.Parcelable;

public class Quality implements Parcelable {
    private int title;
    private String link;

    public Quality(int title, String link) {
        this.title = title;
        this.link = link;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title and then link; the Parcel constructor below must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.title);
        dest.writeString(this.link);
    }

    protected Quality(Parcel in) {
        this.title = in.readInt();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<Quality> CREATOR = new Parcelable.Creator<Quality>() {
        @Override
        public Quality createFromParcel(Parcel source) {
            return new Quality(source);
        }

        @Override
        public Quality[] newArray(int size) {
            return new Quality[size];
        }
    };
}
