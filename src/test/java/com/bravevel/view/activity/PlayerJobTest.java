package com.bravevel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.core.view.fragment.RelaxJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Host;
import unnamed.HostTest;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest extends HostTest {

    @Test
    public void feedVideosPlayFullscreenOrInTheYoutubePlayer() throws Exception {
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
        assertEquals("720", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));

        // One other row holds a Facebook video: if row 1 is that one, row 2 is a YouTube video
        View row = RelaxJobTest.row(feed, 1);
        if (RelaxJobTest.text(row, R.id.tv_title).equals("Thử thách giải toán 60 giây")) {
            row = RelaxJobTest.row(feed, 2);
        }
        row.findViewById(R.id.imv_avatar_video).performClick();
        Activity youtube = Host.follow();
        assertTrue(youtube instanceof YouTubePlayerActivity);
        Host.run(200);
        Configuration landscape = new Configuration(youtube.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        youtube.onConfigurationChanged(landscape);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, youtube.getRequestedOrientation());
    }
}
