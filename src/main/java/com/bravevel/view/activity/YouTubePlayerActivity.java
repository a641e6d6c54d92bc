/*
 * Plays one YouTube video, whose id comes from the intent extras, in a full-screen activity with
 * no title bar. The player view is built in code, initialized with the app's API key and added as
 * the whole content. Once ready, it loads the video and detaches the click handlers of its "watch
 * in YouTube" buttons. Rotation and the player's full-screen mode are kept in step both ways: the
 * full-screen listener sets the orientation, and configuration changes set full screen.
 */
package com.bravevel.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.bravevel.base.BaseApplication;
import com.bravevel.utils.Logger;

public class YouTubePlayerActivity extends YouTubeBaseActivity {
  private YouTubePlayer player;
  private YouTubePlayerView playerView;
  private String videoId = "";
  private YouTubePlayerActivity activity;

  @Override protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    activity = this;
    videoId = getIntent().getExtras().getString("KEY_BUNDLE_ID_YOUTUBE");
    initPlayer();
  }

  private void initPlayer() {
    playerView = new YouTubePlayerView(this);
    playerView.initialize(BaseApplication.getInstance().googleApiKey, new YouTubePlayer.OnInitializedListener() {
      @Override public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                              boolean wasRestored) {
        player = youTubePlayer;
        // Entering full screen in the player locks the orientation to sensor landscape, and
        // leaving it locks it to sensor portrait.
        player.setOnFullscreenListener(isFullscreen -> setFullscreenOrientation(isFullscreen));
        player.setFullscreenControlFlags(15);
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        // A restored player keeps its video and view tree, so the video is loaded and the buttons
        // handled only on a fresh start.
        if (!wasRestored) {
          player.loadVideo(videoId);
          hideYoutubeButtons(playerView, playerView.getChildCount());
        }
      }

      private void setFullscreenOrientation(boolean isFullscreen) {
        if (isFullscreen) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
      }

      @Override
      public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Recoverable failures show the library's error dialog with request code 1; any other
        // failure is shown as a long toast with the result's text.
        if (youTubeInitializationResult.isUserRecoverableError()) {
          youTubeInitializationResult.getErrorDialog(activity, 1).show();
        } else {
          String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)", youTubeInitializationResult.toString());
          Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }
      }
    });
    addContentView(playerView, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
  }

  // Detaches the click handlers of the "open in YouTube" buttons
  private void hideYoutubeButtons(ViewGroup playerView, int max) {
    // Walks the player's views depth first: a view group with children is searched, and any other
    // view is matched by its content description.
    for (int i = 0; i < max; i++) {
      try {
        View child = playerView.getChildAt(i);
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
          hideYoutubeButtons((ViewGroup) child, ((ViewGroup) child).getChildCount());
        } else {
          if (TextUtils.equals("Watch this video in YouTube", child.getContentDescription()) || TextUtils
              .equals("Play in YouTube application", child.getContentDescription())) {
            child.setOnClickListener(null);
            // The return ends only the current level; the parent loop goes on with the next
            // siblings, so a matching button in another branch is handled too.
            return;
          }
        }
      } catch (Exception e) {
        Logger.log(e);
        // On an error the rest of this level is skipped, while the parent level continues.
        break;
      }
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (player != null) {
      // Any other orientation value leaves the player's mode unchanged.
      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        player.setFullscreen(true);

      }

      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        player.setFullscreen(false);
      }
    }
  }
}
