/*
 * Plays one video full screen with the app's custom player. start packs the video object into the
 * intent. onReadArguments builds the player from an inflated layout, hands it that object and adds
 * it to the root layout. The player is started in onResume and stopped in onPause, so playback
 * follows the screen's visibility.
 */
package com.bravevel.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravevel.base.R;
import com.bravevel.base.BaseActivity;
import com.bravevel.model.YoutubeObj;
import com.bravevel.utils.Logger;
import com.bravevel.widget.exo.PlayerCustom;

public class PlayerFullscreenActivity extends BaseActivity {
  private PlayerCustom playerView;
  private View playerContainer;
  @BindView(R.id.root) RelativeLayout root;

  @Override protected int getLayoutId() {
    return R.layout.activity_player_fullscreen;
  }

  @Override protected void setupViews() {

  }

  public static void start(Context context, final YoutubeObj youtubeObj) throws Exception {
    if (youtubeObj == null) return;
    Intent intent = new Intent(context, PlayerFullscreenActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("KEY_BUNDLE_YOUTUBE", youtubeObj);
    intent.putExtras(bundle);
    // NEW_TASK lets a context that is not an activity start this screen; the slide animation is
    // applied only when the caller is an activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_in_left_second, R.anim.slide_out_left_second);
    }
  }

  @SuppressLint("InflateParams")
  @Override protected void onReadArguments(Bundle args) {
    try {
      analyticsEnabled = false;
      playerContainer = LayoutInflater.from(this).inflate(R.layout.exo_player_custom, null, false);
      playerView = PlayerCustom.newInstance(activity, playerContainer);
      playerView.enableSettings();
      playerView.enableTitleVideo();
      YoutubeObj youtubeObj = args.getParcelable("KEY_BUNDLE_YOUTUBE");
      playerView.onNewIntent(youtubeObj);
      // A view that already has a parent cannot be added to another layout, so any parent is
      // cleared of its views before the player goes into root.
      if (playerContainer.getParent() != null) {
        ((ViewGroup) playerContainer.getParent()).removeAllViews();
      }
      root.addView(playerContainer);
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is set, so both flags come before
    // super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
  }

  @Override protected void onResume() {
    super.onResume();
    playerView.onStart();
  }

  @Override protected void onPause() {
    super.onPause();
    playerView.onStop();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    playerView = null;
  }
}
