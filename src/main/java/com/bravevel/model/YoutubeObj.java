/*
 * Builds one feed or search item from either a YouTube videos answer or a Graph video node,
 * bringing both to one shape: counts as strings, a title with unwanted patterns cut out, a page
 * URL and a flag naming the source. The empty constructor and the setters let other code build
 * items field by field. writeToParcel and the Parcel constructor must handle the fields in the
 * same order.
 */
package com.bravevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravevel.http.response.facebook.FacebookResponse;
import com.bravevel.http.response.youtube.VideoResponse;
import com.bravevel.widget.exo.Quality;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of the relax feeds and the video search: a picture (viewType 2) or a video (3). Counts
 * are numeric text. channelAvatar holds the item's page URL.
 */
public class YoutubeObj implements Parcelable {
    private String id;
    private String title;
    private String avatar;
    private String likeCount;
    private String viewCount;
    private String commentCount;
    private int viewType;
    private String channelTitle;
    private String channelAvatar;
    private List<Quality> quality;
    private boolean youtube;
    private boolean faceBook;

    public YoutubeObj() {
    }

    /**
     * A YouTube video; the patterns in regex are cut out of its title.
     */
    public YoutubeObj(VideoResponse.Items video, ArrayList<String> regex) {
        id = video.id;
        // For example, the title Song (Official Video) with one pattern matching the bracketed
        // part comes out as Song, with the trailing space trimmed.
        title = cutTitle(video.snippet.title, regex);
        // Requires snippet, thumbnails and high to be present in the answer; only the
        // high-resolution URL is kept.
        avatar = video.snippet.thumbnails.high.url;
        channelTitle = video.snippet.channelTitle;
        // Missing view and like counts become "0" so they still parse as numbers, while a missing
        // comment count becomes "", which CryptoUtils.formatCount returns unchanged.
        viewCount = video.statistics.viewCount == null ? "0" : video.statistics.viewCount;
        likeCount = video.statistics.likeCount == null ? "0" : video.statistics.likeCount;
        commentCount = video.statistics.commentCount == null ? "" : video.statistics.commentCount;
        channelAvatar = "https://www.youtube.com/watch?v=" + id;
        viewType = 3;
        youtube = true;
    }

    /**
     * A Facebook video; its source plays as the one 720 quality.
     */
    public YoutubeObj(FacebookResponse.Data video, ArrayList<String> regex) {
        id = video.id;
        // A Graph node may carry no title, so the description stands in and has the same patterns
        // cut from it.
        title = cutTitle(video.title != null ? video.title : video.description, regex);
        avatar = video.picture;
        channelTitle = video.from.name;
        // Graph counts arrive as numbers and are turned into text, so both sources share one
        // string form; 0 likes gives "0".
        viewCount = String.valueOf(video.views);
        likeCount = String.valueOf(video.likes.summary.total_count);
        commentCount = String.valueOf(video.comments.summary.total_count);
        channelAvatar = "https://www.facebook.com/" + id;
        // quality is a list for every Graph item, empty when the node has no source, while YouTube
        // items leave it null.
        quality = new ArrayList<>();
        if (video.source != null) quality.add(new Quality(720, video.source));
        viewType = 3;
        faceBook = true;
    }

    /**
     * Each entry is a regular expression applied with replaceAll in list order, with a trim after
     * every pass, so a later pattern sees the trimmed text; a null list returns the title
     * unchanged.
     */
    private static String cutTitle(String title, ArrayList<String> regex) {
        if (regex != null) {
            for (String pattern : regex) {
                title = title.replaceAll(pattern, "").trim();
            }
        }
        return title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getChannelAvatar() {
        return channelAvatar;
    }

    public void setChannelAvatar(String channelAvatar) {
        this.channelAvatar = channelAvatar;
    }

    public List<Quality> getQuality() {
        return quality;
    }

    public void setQuality(List<Quality> quality) {
        this.quality = quality;
    }

    public boolean isYoutube() {
        return youtube;
    }

    public boolean isFaceBook() {
        return faceBook;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field; a new field goes in at the
        // same position in both.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(avatar);
        dest.writeString(likeCount);
        dest.writeString(viewCount);
        dest.writeString(commentCount);
        dest.writeInt(viewType);
        dest.writeString(channelTitle);
        dest.writeString(channelAvatar);
        // A null list is written as a marker that createTypedArrayList reads back as null, so
        // YouTube items keep quality null after the trip.
        dest.writeTypedList(quality);
        // Each flag takes one byte, 1 for true; the reader treats any non-zero byte as true.
        dest.writeByte(youtube ? (byte) 1 : 0);
        dest.writeByte(faceBook ? (byte) 1 : 0);
    }

    protected YoutubeObj(Parcel in) {
        id = in.readString();
        title = in.readString();
        avatar = in.readString();
        likeCount = in.readString();
        viewCount = in.readString();
        commentCount = in.readString();
        viewType = in.readInt();
        channelTitle = in.readString();
        channelAvatar = in.readString();
        quality = in.createTypedArrayList(Quality.CREATOR);
        youtube = in.readByte() != 0;
        faceBook = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<YoutubeObj> CREATOR = new Creator<YoutubeObj>() {
        @Override
        public YoutubeObj createFromParcel(Parcel source) {
            return new YoutubeObj(source);
        }

        @Override
        public YoutubeObj[] newArray(int size) {
            return new YoutubeObj[size];
        }
    };
}
