/*
 * Schedules simulated taps and back presses, and does nothing unless the static enabled flag is
 * true. Each call creates a Handler on the calling thread's Looper, so it must run on a thread
 * that has one, such as the main thread.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.bravevel.base.BaseActivity;

public class DelayedActions {

    public static boolean enabled = false;

    public static void autoClickThenBack(BaseActivity act, View v) {
        if (enabled) {
            // Both delays count from this call, so the back press comes four seconds after the
            // click.
            new Handler().postDelayed(() -> clickView(v), 1000);
            new Handler().postDelayed(() -> goBack(act), 5000);
        }
    }

    private static void clickView(View v) {
        v.performClick();
    }

    private static void goBack(BaseActivity act) {
        act.onBackPressed();
    }

    public static void autoBack(BaseActivity act) {
        if (enabled) {
            new Handler().postDelayed(() -> goBackAfterDelay(act), 3000);
        }
    }

    private static void goBackAfterDelay(BaseActivity act) {
        act.onBackPressed();
    }

    public static void checkAutoFlag(BaseActivity act) {
        boolean isEnabled = enabled;
    }

    public static void autoClick(View v) {
        if (enabled) {
            new Handler().postDelayed(() -> clickViewAfterDelay(v), 1000);
        }
    }

    private static void clickViewAfterDelay(View v) {
        v.performClick();
    }
}
