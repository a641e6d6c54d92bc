/*
 * Checks the rate prompt end to end: the home screen is opened directly, three minutes of
 * main-looper time pass, and the prompt must show, spend one of its count in the preferences and
 * open the store page when rated; a second home screen with the count at zero must show no new
 * prompt.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bravevel.core.view.activity.MainTabsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateJobTest extends HostTest {

    /** Three minutes into the home screen the rate prompt shows, at most three times; rating opens the store page. */
    @Test
    public void ratePromptOpensStorePage() throws Exception {
        Host.startServer();
        // Launched directly rather than through the splash, so no splash wait comes before the
        // timer starts.
        MainTabsActivity home = Host.launch(MainTabsActivity.class, null);
        // idleFor moves the main looper's clock three minutes ahead and runs every post that falls
        // due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog);
        // With nothing stored the count reads as the default 3, so one prompt shown leaves 2.
        assertEquals(2, PrefsHelper.getInt(home, "KEY_SHOW_RATE", 3));
        rate.findViewById(R.id.btn_rate).performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());

        // Once the count is spent, no prompt comes.
        PrefsHelper.putInt(home, "KEY_SHOW_RATE", 0);
        Host.launch(MainTabsActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // The latest dialog is still the same object, so no new prompt was built.
        assertTrue(ShadowDialog.getLatestDialog() == rate);
    }
}
