/*
 * Static helpers that write text and objects to the Android log at debug level, under a fixed or
 * given tag, and throwables at error level with their stack trace.
 */
package com.bravevel.utils;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(Object object) {
        log(String.valueOf(object));
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
