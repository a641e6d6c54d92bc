/*
 * Base preference accessors shared by subclasses: a first-open flag, the stored app config,
 * per-guide show flags and settings, all kept through PrefsHelper. Config and settings are Gson
 * JSON strings that read back as null or defaults when nothing is stored.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.bravevel.base.BaseApplication;
import com.bravevel.config.BaseConfigApp;
import com.bravevel.model.BaseSettings;

public abstract class BasePreferences {

    public static boolean isFirstOpen(Context context) {
        // Reads true until markFirstOpenDone stores false.
        return PrefsHelper.getBoolean(context, "KEY_FIRST_OPEN", true);
    }

    public static void markFirstOpenDone(Context context) {
        PrefsHelper.putBoolean(context, "KEY_FIRST_OPEN", false);
    }

    public static BaseConfigApp getBaseConfig(Context context) {
        String json = PrefsHelper.getString(context, "KEY_CONFIG392");
        return json.isEmpty() ? null : new Gson().fromJson(json, BaseConfigApp.class);
    }

    public static void saveConfig(Context context, Object config) {
        // Any object is serialized, so richer config types share this one key, and getBaseConfig
        // reads back only the BaseConfigApp fields.
        PrefsHelper.putString(context, "KEY_CONFIG392", new Gson().toJson(config));
    }

    public static boolean isShowGuide(Context context, String guideId) {
        // A guide shows by default until hideGuide is called for that id.
        return PrefsHelper.getBoolean(context, "SHOW_GUIDE" + guideId, true);
    }

    public static void hideGuide(Context context, String guideId) {
        PrefsHelper.putBoolean(context, "SHOW_GUIDE" + guideId, false);
    }

    public static String KEY_SETTINGS = "KEY_SETTINGS";
    public static BaseSettings getSettings(Context context) {
        String json = PrefsHelper.getString(context, KEY_SETTINGS);
        if (json.isEmpty()) {
            BaseSettings settings = new BaseSettings();
            // Without stored settings, a fresh object gets the application's theme.
            settings.setTheme(BaseApplication.getInstance().themeResId);
            return settings;
        } else {
            return new Gson().fromJson(json, BaseSettings.class);
        }
    }


}
