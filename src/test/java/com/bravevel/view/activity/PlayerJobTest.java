/*
 * Covers video playback from the relax feed. The first test opens the pinned feed video in the
 * full screen player and reads its title and quality list. It then opens a YouTube row into the
 * YouTube player activity and checks that a landscape change requests sensor landscape. The second
 * test turns the remote openYou value off and stores a resume position, so that a YouTube item
 * opens in the full screen player instead. It checks which qualities fit a 320 by 570 dp screen,
 * that the position survives pause, resume and a quality switch, and that the comment dialog loads
 * a feedback page.
 */
package com.bravevel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.core.view.fragment.RelaxJobTest;
import com.bravevel.widget.exo.PlayerCustom;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.Host;
import unnamed.HostTest;
import unnamed.PrefsHelper;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest extends HostTest {

    @Test
    public void feedVideosPlayFullscreenOrInTheYoutubePlayer() throws Exception {
        // The id extra pins that video to row 0 of a feed of twelve rows.
        Activity main = RelaxJobTest.start("id", "https://www.facebook.com/watch/videos/100000000000002");
        assertTrue(Host.runUntil(() -> RelaxJobTest.feed(main) != null
                && RelaxJobTest.feed(main).getAdapter().getItemCount() == 12, 15000));
        RecyclerView feed = RelaxJobTest.feed(main);

        RelaxJobTest.row(feed, 0).findViewById(R.id.imv_avatar_video).performClick();
        Activity fullscreen = Host.follow();
        Host.run(500);
        assertEquals("Đố vui khoa học: vì sao trời xanh?",
                RelaxJobTest.text(fullscreen.getWindow().getDecorView(), R.id.tv_title_exo));
        assertEquals(View.GONE, fullscreen.findViewById(R.id.progress).getVisibility());
        fullscreen.findViewById(R.id.imv_settings).performClick();
        // The settings dialog lists 720 first for this video.
        assertEquals("720", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));

        // One other row holds a Facebook video: if row 1 is that one, row 2 is a YouTube video
        View row = RelaxJobTest.row(feed, 1);
        // The other Facebook video is known by its title; skipping it leaves a YouTube row.
        if (RelaxJobTest.text(row, R.id.tv_title).equals("Thử thách giải toán 60 giây")) {
            row = RelaxJobTest.row(feed, 2);
        }
        row.findViewById(R.id.imv_avatar_video).performClick();
        Activity youtube = Host.follow();
        assertTrue(youtube instanceof YouTubePlayerActivity);
        Host.run(200);
        Configuration landscape = new Configuration(youtube.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // onConfigurationChanged is called directly to stand for the rotation, and the activity
        // answers by requesting sensor landscape.
        youtube.onConfigurationChanged(landscape);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, youtube.getRequestedOrientation());
    }

    /**
     * With openYou off a YouTube item plays full screen at the highest quality the screen takes, from
     * where it was left, also in another quality; the comment dialog loads its page.
     */
    @Test
    @Config(qualifiers = "w320dp-h570dp-xhdpi")
    public void youtubeVideoPlaysFullscreenWithinTheScreenHeight() throws Exception {
        Host.startServer();
        // Puts false for openYou on the test server before launch, so the YouTube row opens in the
        // full screen player.
        Host.http("PUT", "RelaxV3/openYou.json", "false");
        // Stores 95000 ms under the continue key joined with the video id; the player is expected
        // to resume from this position.
        PrefsHelper.putLong(RuntimeEnvironment.getApplication(), "KEY_CONTINUE" + "locMeoNham1", 95000L);
        Activity main = Host.afterSplash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("id", "https://www.facebook.com/watch/videos/100000000000002"));
        assertTrue(Host.runUntil(() -> RelaxJobTest.feed(main) != null
                && RelaxJobTest.feed(main).getAdapter().getItemCount() == 12, 15000));
        RecyclerView feed = RelaxJobTest.feed(main);
        int position = 1;
        // Scans from row 1 until the wanted title turns up, so the title must be in the feed.
        while (!RelaxJobTest.text(RelaxJobTest.row(feed, position), R.id.tv_title).equals("Mẹo tính nhẩm nhanh lớp 6")) {
            position++;
        }
        RelaxJobTest.row(feed, position).findViewById(R.id.imv_avatar_video).performClick();
        // The click's intent is taken from the queue and launched by hand below, so the test
        // controls the screen's lifecycle.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerFullscreenActivity.class.getName(), next.getComponent().getClassName());
        // The screen stops and starts again before the streams are read
        List<Runnable> reads = new ArrayList<>();
        // Async tasks from setup and from the pause and resume are queued instead of run, then run
        // once the executor is restored, so the streams are read only after the screen has stopped
        // and started again.
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        ActivityController<PlayerFullscreenActivity> screen = Robolectric.buildActivity(PlayerFullscreenActivity.class, next).setup();
        screen.pause().resume();
        ShadowPausedAsyncTask.overrideExecutor(null);
        reads.forEach(Runnable::run);
        Activity fullscreen = screen.get();
        Host.run(2000);
        // The retry control stays hidden, meaning the streams loaded.
        assertEquals(View.GONE, fullscreen.findViewById(R.id.retry_youtube).getVisibility());
        fullscreen.findViewById(R.id.imv_settings).performClick();
        ListView qualities = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // On this 320 by 570 dp xhdpi screen only 480 and 360 are offered, and the highest, at
        // index 0, is checked.
        assertEquals(2, qualities.getAdapter().getCount());
        assertEquals("480", qualities.getAdapter().getItem(0));
        assertEquals("360", qualities.getAdapter().getItem(1));
        assertEquals(0, qualities.getCheckedItemPosition());
        // The ExoPlayer is reached by reflection through the private playerView and player fields
        // so that its position can be read.
        Field player = PlayerCustom.class.getDeclaredField("player");
        player.setAccessible(true);
        Field playerView = PlayerFullscreenActivity.class.getDeclaredField("playerView");
        playerView.setAccessible(true);
        PlayerCustom custom = (PlayerCustom) playerView.get(fullscreen);
        assertEquals(95000L, ((SimpleExoPlayer) player.get(custom)).getCurrentPosition());
        // Switching to 360 must keep the 95000 ms position.
        shadowOf(qualities).performItemClick(1);
        Host.run(500);
        assertEquals(95000L, ((SimpleExoPlayer) player.get(custom)).getCurrentPosition());

        // Comments are turned on directly before the comment button is clicked.
        custom.enableComment();
        fullscreen.findViewById(R.id.imv_comment).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        // The comment input stays hidden, and the web view loads a URL that contains the feedback
        // plugin path.
        assertEquals(View.GONE, comments.findViewById(R.id.edt_comment).getVisibility());
        assertTrue(shadowOf((WebView) comments.findViewById(R.id.webview)).getLastLoadedUrl().contains("plugins/feedback.php"));
    }
}
