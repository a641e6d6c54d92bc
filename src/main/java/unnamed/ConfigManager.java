package unnamed;

import com.bravevel.base.BaseActivity;

/**
 * Counts the quiz hints (solution views) left, kept in preferences.
 */
public class ConfigManager {

    private static final String KEY_HINT_COUNT = "KEY_HINT_COUNT";
    private static ConfigManager instance;
    private boolean cacheEnabled;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * With a hint left, hands the new count to the callback and returns ""; otherwise returns the
     * text to show.
     */
    public String requestHint(BaseActivity activity, HintCallback callback) {
        int hintCount = getHintCount(activity);
        if (hintCount <= 0) {
            return "Bạn đã hết lượt xem lời giải";
        }
        callback.onHintUsed("use", hintCount - 1);
        return "";
    }

    public static void applyHint(BaseActivity activity, int newHintCount) {
        PrefsHelper.putInt(activity, KEY_HINT_COUNT, newHintCount);
    }

    /**
     * A fresh install starts with 5 hints.
     */
    public static int getHintCount(BaseActivity activity) {
        return PrefsHelper.getInt(activity, KEY_HINT_COUNT, 5);
    }

    public interface HintCallback {
        void onHintUsed(String action, int newHintCount);
    }
}
