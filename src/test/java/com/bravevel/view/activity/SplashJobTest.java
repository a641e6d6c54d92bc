/*
 * Checks the start flow from the splash screen and supplies tap helpers that find views by their
 * text. The tests cover a normal start into the home tabs, and the two version checks driven by
 * values put on the test server. They also cover launch extras that either open a link or select a
 * home tab, a start that goes on when the remote config cannot be read, and the first-open guide.
 * Each test starts the local server first, and most then read the next started activity or follow
 * the activity started last to see where control went.
 */
package com.bravevel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.bravevel.base.BaseApplication;
import com.bravevel.base.R;
import com.bravevel.core.view.activity.MainTabsActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BasePreferences;
import unnamed.Host;
import unnamed.HostTest;

@RunWith(RobolectricTestRunner.class)
public class SplashJobTest extends HostTest {

    /** Taps the view that shows the text (or the clickable view around it). */
    public static void tap(View root, String text) {
        // Climbs from the matched text view to the nearest ancestor with a click listener, so the
        // text must be shown and sit inside a clickable view.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search that checks a view before its children, in child order, and returns the
     * first shown TextView whose trimmed text equals the argument; it returns null when none
     * matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        Host.startServer();
        SplashActivity splash = Host.launch(SplashActivity.class, null);
        assertEquals("Example Corp 2018", ((TextView) splash.findViewById(R.id.tv_company)).getText().toString());
        // The splash finishes by itself after the config read, which supplies the version target
        // of 392.
        Host.runUntil(splash::isFinishing, 10000);
        assertEquals(392, BasePreferences.getBaseConfig(splash).getVersionTarget());
        MainTabsActivity home = (MainTabsActivity) Host.follow();
        // With no extras, the home pager opens on page 1.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** A newer target version asks, and "later" goes on; a newer minimum version only offers the update. */
    @Test
    public void versionCheck() throws Exception {
        Host.startServer();
        // A target version of 400, newer than the app's, brings up the update dialog with a later
        // button.
        Host.http("PUT", "CONFIG-ANDROID-V3/versionTarget.json", "400");
        SplashActivity splash = Host.launch(SplashActivity.class, null);
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("Phiên bản mới: sửa lỗi và chạy nhanh hơn."));
        // The negative button is the later choice, and the start goes on to home.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(100);
        assertTrue(Host.follow() instanceof MainTabsActivity);

        // A minimum version of 400 turns the dialog into one without a later button.
        Host.http("PUT", "CONFIG-ANDROID-V3/versionMin.json", "400");
        splash = Host.launch(SplashActivity.class, null);
        // Waits for a dialog other than the earlier one, since getLatestDialog still returns that
        // one until a new dialog shows.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != dialog, 10000);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Accepting ends the splash and opens the store page for this package.
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        assertTrue(splash.isFinishing());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + splash.getPackageName(), store.getDataString());
    }

    /** A link extra opens the link and ends the splash; an id extra opens home on the relax tab. */
    @Test
    public void launchExtras() throws Exception {
        Host.startServer();
        String link = "http://127.0.0.1:8765/pages/privacy-policy.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("link", link);
        // With a link extra, the splash is already finishing when launch returns, and no activity
        // follows it.
        assertTrue(Host.launch(SplashActivity.class, intent).isFinishing());
        assertEquals(link, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertNull(Host.follow());

        intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("id", "v1").putExtra("title", "Hài");
        MainTabsActivity home = (MainTabsActivity) Host.afterSplash(intent);
        // The title extra is kept in the application cache, and the id extra selects home page 2.
        assertEquals("Hài", BaseApplication.getInstance().cache.get("title"));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** A start that waits for the remote config still goes on to home when its read fails. */
    @Test
    public void configReadFails() throws Exception {
        Host.startServer();
        // This config type makes the start wait for the remote config.
        BaseApplication.getInstance().configType = SplashActivity.TYPE_CONFIG.ALWAYS_SUCCESS;
        ProxySelector system = ProxySelector.getDefault();
        // The config's read goes through a proxy that is not there, so it fails as when offline.
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                // Only paths under the config prefix get the unreachable proxy; every other
                // request keeps the system's choice, so the rest of the start is unaffected.
                return uri.getPath().startsWith("/CONFIG-ANDROID-V3")
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1))) : system.select(uri);
            }

            // Left empty, so a failed proxy connection is not recorded by the selector.
            @Override public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            assertTrue(Host.afterSplash(null) instanceof MainTabsActivity);
        } finally {
            ProxySelector.setDefault(system);
        }
    }

    /** When enabled, the guide shows on the first open only; skipping it opens home. */
    @Test
    public void guide() throws Exception {
        Host.startServer();
        // The guide flag is set on the application before the start, so the splash leads to the
        // guide.
        BaseApplication.getInstance().guideEnabled = true;
        GuideActivity guide = (GuideActivity) Host.afterSplash(null);
        guide.findViewById(R.id.btn_skip).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(Host.follow() instanceof MainTabsActivity);
        // A second start skips the guide, because the first open was recorded.
        assertTrue(Host.afterSplash(null) instanceof MainTabsActivity);
        assertFalse(BasePreferences.isFirstOpen(guide));
    }
}
