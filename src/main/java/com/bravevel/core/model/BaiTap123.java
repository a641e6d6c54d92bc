/*
 * Read-only holders for the topic file: there are no setters or constructors with arguments, so
 * fields are only filled when the data is parsed into them, and a list missing from the data stays
 * null.
 */
package com.bravevel.core.model;

import java.util.List;

/**
 * The topic/theory lesson file: {"arrTopic":[{"name","arrLyThuyet":[{"name","content"}]}]}.
 */
public class BaiTap123 {
    private List<ArrTopic> arrTopic;

    public List<ArrTopic> getArrTopic() {
        return arrTopic;
    }

    public static class ArrTopic {
        private String name;
        private List<ArrLyThuyet> arrLyThuyet;

        public String getName() {
            return name;
        }

        public List<ArrLyThuyet> getArrLyThuyet() {
            return arrLyThuyet;
        }
    }

    public static class ArrLyThuyet {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
