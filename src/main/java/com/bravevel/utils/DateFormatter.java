/*
 * Turns a count of seconds into a clock string.
 */
package com.bravevel.utils;

import java.util.Locale;

public class DateFormatter {

    /**
     * Elapsed seconds as a clock: 75 gives "01:15", 3725 gives "1:02:05".
     */
    public static String format(long seconds) {
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        // The hours field appears only once a full hour has passed; minutes and seconds are always
        // two digits.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
