/*
 * Gson targets for the Graph video node; public fields are filled by name, so each field name must
 * match its JSON key.
 */
package com.bravevel.http.response.facebook;

/**
 * Graph API answers; Data is a video node: {"id","title","description","picture","source",
 * "from":{"id","name"},"views","likes":{"summary":{"total_count"}},"comments":{"summary":{"total_count"}}}.
 */
public class FacebookResponse {

    public static class Data {
        public String id;
        public String title;
        public String description;
        public String picture;
        public String source;
        public From from;
        /**
         * views is a primitive long, so a missing key leaves 0.
         */
        public long views;
        public Total likes;
        public Total comments;
    }

    public static class From {
        public String id;
        public String name;
    }

    public static class Total {
        public Summary summary;
    }

    public static class Summary {
        /**
         * Keeps the JSON spelling total_count because Gson matches on the field name.
         */
        public long total_count;
    }
}
