/*
 * Thin typed wrappers over one private SharedPreferences file named "DATABASE_NAME", which the
 * preference classes here read and write. Each setter uses apply(), which updates the in-memory
 * values at once and saves to disk in the background. A get right after a put therefore sees the
 * new value, but a crash before the save can lose it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static void putInt(Context context, String name, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("DATABASE_NAME", Context.MODE_PRIVATE).edit();
        editor.putInt(name, value);
        editor.apply();
    }

    public static int getInt(Context context, String name, int def) {
        return context.getSharedPreferences("DATABASE_NAME", Context.MODE_PRIVATE).getInt(name, def);
    }

    public static void putString(Context context, String name, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("DATABASE_NAME", Context.MODE_PRIVATE).edit();
        editor.putString(name, value);
        editor.apply();
    }

    public static String getString(Context context, String name) {
        // A missing key reads as an empty string, which callers test with isEmpty rather than
        // null.
        return context.getSharedPreferences("DATABASE_NAME", Context.MODE_PRIVATE).getString(name, "");
    }

    public static void putBoolean(Context context, String name, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("DATABASE_NAME", Context.MODE_PRIVATE).edit();
        // Unboxing the Boolean throws a NullPointerException if null is passed.
        editor.putBoolean(name, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String name, boolean value) {
        return context.getSharedPreferences("DATABASE_NAME", Context.MODE_PRIVATE).getBoolean(name, value);
    }

    public static void putLong(Context context, String name, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("DATABASE_NAME", Context.MODE_PRIVATE).edit();
        editor.putLong(name, value);
        editor.apply();
    }

    public static long getLong(Context context, String name, long value) {
        return context.getSharedPreferences("DATABASE_NAME", Context.MODE_PRIVATE).getLong(name, value);
    }
}
