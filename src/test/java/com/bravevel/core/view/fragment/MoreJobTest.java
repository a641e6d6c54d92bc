/*
 * Checks the apps list on the home screen's first tab. The package manager is primed so that one
 * app counts as installed with a launcher activity, then the list is opened and its three rows are
 * inspected. A row click starts either a store page or, for the installed app, its launcher
 * component, while the iOS button starts a separate link. Each started intent is read back, in
 * order, from the application shadow.
 */
package com.bravevel.core.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.Host;
import unnamed.HostTest;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MoreJobTest extends HostTest {

    @Test
    public void appsListOpensTheAppItsStorePageOrItsIosLink() throws Exception {
        // An activity registered with a MAIN and LAUNCHER filter makes the second row's app
        // resolve as installed, so its click launches this component instead of a store page.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName exam = new ComponentName("com.example.exam", "com.example.exam.Main");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(exam);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(exam, launcher);

        Activity main = RelaxJobTest.start();
        ((ViewGroup) main.findViewById(R.id.ntb)).getChildAt(0).performClick();
        RecyclerView apps = RelaxJobTest.page(main, MoreFragment.class).getView().findViewById(R.id.rcv_data);
        // Waits for exactly three laid-out rows before reading them by index.
        assertTrue(Host.runUntil(() -> apps.getChildCount() == 3, 10000));
        View dictionary = apps.getChildAt(0);
        assertEquals("Từ Điển Anh Việt", RelaxJobTest.text(dictionary, R.id.tv_title));

        // The first row's app is not registered, so its click starts a view of its store page.
        dictionary.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dictionary",
                shadowOf(app).getNextStartedActivity().getDataString());
        dictionary.findViewById(R.id.btn_ios).performClick();
        assertEquals("https://apps.apple.com/app/id1000000001", shadowOf(app).getNextStartedActivity().getDataString());
        // The second row shows no iOS button, unlike the first.
        assertEquals(View.GONE, apps.getChildAt(1).findViewById(R.id.btn_ios).getVisibility());
        apps.getChildAt(1).performClick();
        assertEquals(exam, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
