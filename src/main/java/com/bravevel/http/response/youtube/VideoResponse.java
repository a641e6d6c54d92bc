/*
 * Gson target for a YouTube videos answer; fields are filled by matching names, and keys the
 * classes do not declare are dropped.
 */
package com.bravevel.http.response.youtube;

import java.util.List;

/**
 * A videos answer: {"items":[{"id","snippet":{"title","channelTitle","thumbnails":{"high":{"url"}}},
 * "statistics":{"viewCount","likeCount","commentCount"}}]}, counts as text.
 */
public class VideoResponse {
    /**
     * Stays null when the answer has no items key.
     */
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        public String id;
        public Snippet snippet;
        public Statistics statistics;
    }

    public static class Snippet {
        public String title;
        public String channelTitle;
        public Thumbnails thumbnails;
    }

    public static class Thumbnails {
        public Thumbnail high;
    }

    public static class Thumbnail {
        public String url;
    }

    public static class Statistics {
        /**
         * A count missing from the answer stays null; YoutubeObj turns null views and likes into
         * "0" and a null comment count into "".
         */
        public String viewCount;
        public String likeCount;
        public String commentCount;
    }
}
