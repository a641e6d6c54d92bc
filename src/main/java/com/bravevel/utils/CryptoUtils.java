package com.bravevel.utils;

import android.text.Html;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text helpers: HTML into a TextView, and counts in short form.
 */
public class CryptoUtils {

    public static void setText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html == null ? "" : html));
    }

    public static String formatCount(int count) {
        return formatCount(String.valueOf(count));
    }

    /**
     * 950 stays "950", 1234 gives "1.2K", 2500000 gives "2.5M". Text that is not a number is
     * returned as it is.
     */
    public static String formatCount(String count) {
        try {
            double value = Double.parseDouble(count);
            String[] units = {"", "K", "M", "B"};
            int unit = 0;
            while (value >= 1000 && unit < units.length - 1) {
                value /= 1000;
                unit++;
            }
            String text = unit == 0 ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
            return text.replace(".0", "") + units[unit];
        } catch (Exception e) {
            return count;
        }
    }

    /**
     * The lesson data is shipped as plain JSON; encrypted data is not read.
     */
    public static String decrypt(String key, String data) throws Exception {
        throw new UnsupportedOperationException("encrypted lesson data is not supported");
    }
}
