package com.bravevel.core.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravevel.base.R;
import com.bravevel.chat.ChatFragment;
import com.bravevel.core.model.Lesson;
import com.bravevel.view.activity.SplashActivity;
import com.bravevel.view.activity.SplashJobTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppDataStore;
import unnamed.Host;
import unnamed.HostTest;

@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest extends HostTest {

    static ViewGroup tabBar(MainTabsActivity home) {
        return home.findViewById(R.id.ntb);
    }

    /**
     * Home screen after the splash, with one stored favourite: four tabs, a welcome notice that
     * comes and goes on a timer, controls tied to tabs, and exit through the back-press dialog.
     */
    @Test
    public void home() throws Exception {
        Host.startServer();
        // This lesson is built only from a title and a flag, with no folder link, unlike the ones
        // ExerciseJobTest builds.
        AppDataStore.addFavoriteLesson(RuntimeEnvironment.getApplication(), new Lesson("Tập hợp. Phần tử của tập hợp", false));
        MainTabsActivity home = (MainTabsActivity) Host.afterSplash(null);
        assertEquals(Arrays.asList("Chọn Lớp", "Môn Học", "Thư Giãn", "Trò Chuyện"), Host.texts(tabBar(home)));
        TextView notice = home.findViewById(R.id.tv_notify);
        assertFalse(notice.isShown());
        // The notice is hidden at start, shown once 3.1 s of looper time has passed, and gone
        // after 12.5 s more, 15.6 s in total.
        Host.run(3100);
        assertTrue(notice.isShown());
        assertEquals("Chào mừng bạn quay lại! Chúc bạn học tốt.", notice.getText().toString());
        Host.run(12500);
        assertFalse(notice.isShown());

        // The favourites button shows on the subject tab only; the category strip on the relax tab only.
        View favourites = home.findViewById(R.id.btn_favorite);
        assertTrue(favourites.isShown());
        // Child 2 is Thư Giãn, the relax tab, in the order asserted above; the 500 ms run lets the
        // pager settle before visibility is checked.
        tabBar(home).getChildAt(2).performClick();
        Host.run(500);
        assertFalse(favourites.isShown());
        assertTrue(home.findViewById(R.id.tabs).isShown());
        // Child 1 goes back to Môn Học, where the favourites button must show again for the click
        // below to reach FavoriteActivity.
        tabBar(home).getChildAt(1).performClick();
        Host.run(500);
        assertFalse(home.findViewById(R.id.tabs).isShown());
        favourites.performClick();
        assertTrue(Host.follow() instanceof FavoriteActivity);

        // Back press brings up a confirm dialog, and tapping its THOÁT text finishes the activity.
        home.onBackPressed();
        SplashJobTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "THOÁT");
        assertTrue(home.isFinishing());
    }

    /** The boom menu's rate and privacy open their pages; feedback under 10 characters shows its error, longer is sent. */
    @Test
    public void boomMenu() throws Exception {
        // Each menu entry is reached by opening the imv_event menu and then tapping the entry's
        // label text found under the decor view.
        MainTabsActivity home = Host.home();
        View root = home.getWindow().getDecorView();
        home.findViewById(R.id.imv_event).performClick();
        SplashJobTest.tap(root, "Phản hồi");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText content = dialog.findViewById(R.id.edt_content);
        // This raw text is eleven characters but only seven without the padding spaces, and the
        // error still shows, so the padding does not count toward the minimum.
        content.setText("  hay quá  ");
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(dialog.findViewById(R.id.tv_error).isShown());
        content.setText("Ứng dụng rất hữu ích, cảm ơn!");
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Cảm ơn bạn đã phản hồi.", ShadowToast.getTextOfLatestToast());
        // After a second the feedback file on the local server holds the text followed by " -
        // Device:".
        Host.run(1000);
        assertTrue(Host.http("GET", "REPORT-ANDROID/FEEDBACK.json", null).contains("Ứng dụng rất hữu ích, cảm ơn! - Device:"));

        // Each entry is tried from a freshly opened menu after a 500 ms pause.
        Host.run(500);
        home.findViewById(R.id.imv_event).performClick();
        SplashJobTest.tap(root, "Đánh Giá");
        Intent store = shadowOf(home).getNextStartedActivity();
        // Rating opens the store page built from this app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        Host.run(500);
        home.findViewById(R.id.imv_event).performClick();
        SplashJobTest.tap(root, "Privacy Policy");
        Intent privacy = shadowOf(home).getNextStartedActivity();
        // The privacy entry opens the page on the local server, and the next line checks that the
        // server returns a non-empty body at that path.
        assertEquals("http://127.0.0.1:8765/pages/privacy-policy.html", privacy.getDataString());
        assertTrue(Host.http("GET", "pages/privacy-policy.html", null).length() > 0);
    }

    /** Tabs and pages follow the config: relax off moves chat to the third tab and an id extra no longer opens relax; a spam-listed device gets no chat. */
    @Test
    public void tabOrder() throws Exception {
        // The config is written before the splash runs, so the home screen built after it reads
        // relaxActive as false.
        Host.startServer();
        Host.http("PUT", "CONFIG-ANDROID-V3/relaxActive.json", "false");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("id", "v1");
        MainTabsActivity home = (MainTabsActivity) Host.afterSplash(intent);
        assertEquals(Arrays.asList("Chọn Lớp", "Môn Học", "Trò Chuyện"), Host.texts(tabBar(home)));
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The id extra notwithstanding, the pager opens at item 1, the subject tab.
        assertEquals(1, pager.getCurrentItem());
        // With relax gone, child 2 is the chat tab, and the pager's fragment at the current
        // position is a ChatFragment.
        tabBar(home).getChildAt(2).performClick();
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof ChatFragment);

        // After the second startServer the relax tab is back, so the earlier relaxActive value no
        // longer applies. Only the chatSpam entry, with its two comma-separated ids, takes chat
        // away here.
        Host.startServer();
        Host.http("PUT", "CONFIG-ANDROID-V3/chatSpam.json", "\"spam-device-0001,a1b2c3d4e5f60718\"");
        home = (MainTabsActivity) Host.afterSplash(null);
        assertEquals(Arrays.asList("Chọn Lớp", "Môn Học", "Thư Giãn"), Host.texts(tabBar(home)));
        assertEquals(3, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
