/*
 * Follows the floating lesson window from the exercise screen. A first tap shows a guide and then
 * asks for the overlay permission; once overlays are allowed, a tap starts a service, which the
 * test builds and starts itself. The window's root view is found among the window manager's views
 * by a control only it holds. The test then checks the loaded lesson content, the in-window guide,
 * dragging, resizing, minimising to an icon and closing, which stops the service.
 */
package com.bravevel.core.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.bravevel.core.model.Lesson;
import com.bravevel.core.view.activity.ExerciseDetailsActivity;
import com.bravevel.core.view.activity.ExerciseJobTest;
import com.bravevel.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.BasePreferences;
import unnamed.Host;
import unnamed.HostTest;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class WindowJobTest extends HostTest {

    /**
     * Sends down, move and up events, starting at 100, 100 and then offset by dx and dy, so a
     * touch handler sees one gesture of exactly that offset; all three carry time 0.
     */
    static void drag(View view, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    /** The exercise page opens the floating window on its exercise: guide, drag, resize, minimise, close. */
    @Test
    public void floatingWindowShowsTheExercise() throws Exception {
        Host.startServer();
        Lesson lesson = ExerciseJobTest.lesson(1);
        Context app = RuntimeEnvironment.getApplication();
        ExerciseDetailsActivity page = Host.launch(ExerciseDetailsActivity.class, new Intent(app, ExerciseDetailsActivity.class)
                .putExtra("KEY_BUNDLE_LESSON", lesson).putExtra("KEY_BUNDLE_EXERSICE", lesson.getList().get(0)));

        // First use: the guide, then the overlay permission is asked for.
        Host.tap(page.findViewById(R.id.imv_window));
        // The first dialog is the guide, and accepting it records the guide as seen.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertFalse(BasePreferences.isShowGuide(page, "WINDOW_MINI"));
        // The second dialog asks for the overlay permission; accepting it opens the overlay
        // settings screen.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(page.getApplication()).getNextStartedActivity().getAction());
        // With overlays allowed, the same tap starts the service instead of asking again.
        ShadowSettings.setCanDrawOverlays(true);
        Host.tap(page.findViewById(R.id.imv_window));
        Intent start = shadowOf(page.getApplication()).getNextStartedService();
        // Robolectric records started services without running them, so the recorded intent is fed
        // to a built service with start id 1.
        WindowLesson window = Robolectric.buildService(WindowLesson.class, start).create().startCommand(0, 1).get();
        // The service runs in the foreground with a notification titled with the app name.
        assertEquals(app.getString(R.string.app_name), shadowOf(window).getLastForegroundNotification().extras.getString("android.title"));

        View root = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // Only the window's layout holds the control icon, so the view that contains it is
            // taken as the window root.
            if (view.findViewById(R.id.btn_window_control_icon) != null) root = view;
        }
        String html = shadowOf((WebView) root.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The lesson content must follow two line breaks in the HTML loaded into the web view.
        assertTrue(html.contains("</br></br>" + lesson.getList().get(0).content));

        Host.tap(root.findViewById(R.id.btn_ok_guide));
        assertEquals(View.GONE, root.findViewById(R.id.v_guide).getVisibility());
        assertFalse(BasePreferences.isShowGuide(page, "WINDOW_SERVICE"));

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        // A drag of 40, 70 on the move bar must land the window at x 40 and y 70.
        drag(root.findViewById(R.id.v_window_control_move), 40, 70);
        assertEquals(40, params.x);
        assertEquals(70, params.y);
        int width = params.width;
        // The zoom handle adds the 50 px horizontal drag to the width, while the 5000 px upward
        // drag leaves the height at 160 dp.
        drag(root.findViewById(R.id.imv_zoom), 50, -5000);
        assertEquals(width + 50, params.width);
        assertEquals(DeviceUtils.dpToPx(page, 160), params.height);

        // Minimising shows the icon and shrinks the width to 50 dp.
        Host.tap(root.findViewById(R.id.btn_window_control_mini));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_window_control_icon).getVisibility());
        assertEquals(DeviceUtils.dpToPx(page, 50), params.width);
        // A small drag on the icon restores the window: the icon hides and the width before
        // minimising, width + 50, comes back.
        drag(root.findViewById(R.id.btn_window_control_icon), 2, 2);
        assertEquals(View.GONE, root.findViewById(R.id.btn_window_control_icon).getVisibility());
        assertEquals(width + 50, params.width);

        // Cancel must make the service stop itself.
        Host.tap(root.findViewById(R.id.btn_window_control_cancel));
        assertTrue(shadowOf(window).isStoppedBySelf());
    }
}
