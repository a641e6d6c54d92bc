package com.bravevel.chat.http.response;

/**
 * The time zone answer: {"status","zoneName","gmtOffset","timestamp","formatted"}; timestamp is
 * the zone's local time in epoch seconds.
 */
public class TimeResponse {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
