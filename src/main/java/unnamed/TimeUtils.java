/*
 * Formats timestamps: formatDate renders a date pattern in the English locale, and timeAgo turns a
 * past timestamp into a short Vietnamese relative-time phrase measured against the chat clock's
 * adjusted time.
 */
package unnamed;

import com.bravevel.base.BaseApplication;
import com.bravevel.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final Locale locale = Locale.ENGLISH;

    private static final String[] dayNames = new String[]{
            "Sunday",
            "Monday",
            "Tuesday",
            "Wednesday",
            "Thursday",
            "Friday",
            "Saturday"
    };

    public static String formatDate(long time, String datePattern) {
        SimpleDateFormat sf = new SimpleDateFormat(datePattern, locale);
        try {
            return sf.format(new Date(time));
        } catch (Exception e) {
            Logger.log(e);
            // If formatting throws, the current time is formatted with the same pattern instead.
            return sf.format(new Date());
        }
    }

    public static String timeAgo(long time) {

        // Values below 10^12 are taken as seconds and scaled to milliseconds, so 1700000000
        // becomes 1700000000000.
        if (time < 1000000000000L) time *= 1000;

        long now = BaseApplication.getInstance().chatClock.getAdjustedTime();

        // Future or non-positive times return an empty string.
        if (time > now || time <= 0) {
            Logger.log("getTimeAgo ERROR");
            return "";
        }

        long diff = now - time;

        if (diff < 60000) {
            return "vừa xong";
        } else if (diff < 3600000) {
            // Integer division truncates, so a diff of 150000 ms gives "2 phút trước".
            return diff / 60000 + " phút trước";
        } else if (diff < 86400000) {
            return diff / 3600000 + " giờ trước";
        } else if (diff < 2592000000L) {
            return diff / 86400000 + " ngày trước";
        } else if (diff < 31536000000L) {
            return diff / 2592000000L + " tháng trước";

        } else {
            return diff > 31536000000L ? diff / 31536000000L + " năm trước" : "error";
        }
    }
}
