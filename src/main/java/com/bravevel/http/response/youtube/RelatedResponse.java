/*
 * Gson fills the private fields by name into a list of search hits, and each video id is read
 * through getItems, getId and getVideoId.
 */
package com.bravevel.http.response.youtube;

import java.util.List;

/**
 * A search answer: {"items":[{"id":{"kind","videoId"},"snippet":{"title"}}]}; only the ids are read.
 */
public class RelatedResponse {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        private Id id;

        public Id getId() {
            return id;
        }
    }

    public static class Id {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
