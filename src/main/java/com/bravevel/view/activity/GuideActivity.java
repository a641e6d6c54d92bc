/*
 * Shows the first-run guide as a pager of images with a dot indicator and a page transition,
 * moving one page every three seconds and wrapping after the last. Leaving by the skip button or
 * by back opens the app's launch screen and finishes the guide. The timer is cancelled on destroy.
 */
package com.bravevel.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevel.base.R;
import com.bravevel.base.BaseActivity;
import com.bravevel.base.BaseApplication;
import com.bravevel.widget.text.GodTextView;

import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

import unnamed.GuidePageTransformer;
import unnamed.ImagePagerAdapter;

public class GuideActivity extends BaseActivity {
  private boolean firstTickSkipped = false;

  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.indicator) CircleIndicator indicator;
  @BindView(R.id.btn_skip) GodTextView btnSkip;
  @BindView(R.id.root) View root;

  private CountDownTimer countDownTimer;

  @Override protected int getLayoutId() {
    return R.layout.activity_guide;
  }

  @Override protected void setupViews() {

  }

  @Override protected void onReadArguments(Bundle args) {
    analyticsEnabled = false;
    viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
    indicator.setViewPager(viewPager);
    // Registering the indicator's observer lets its dots follow later changes to the adapter's
    // page count.
    viewPager.getAdapter().registerDataSetObserver(indicator.getDataSetObserver());
    viewPager.setPageTransformer(true, new GuidePageTransformer());

    // The one-hour length only bounds the loop; the 3000 ms interval sets the slide pace.
    countDownTimer = new CountDownTimer(TimeUnit.HOURS.toMillis(1), TimeUnit.SECONDS.toMillis(3)) {
      @Override public void onTick(long l) {
        // CountDownTimer calls onTick right away at start, so that first call is skipped and the
        // first slide change comes after three seconds.
        if (!firstTickSkipped) {
          firstTickSkipped = true;
          return;
        }
        int nextPosition = viewPager.getCurrentItem() + 1;
        // Wraps around: with 4 pages, item 3 gives 4, which is not below the count, so the pager
        // goes back to 0.
        if (nextPosition >= viewPager.getAdapter().getCount()) {
          nextPosition = 0;
        }
        viewPager.setCurrentItem(nextPosition);
      }

      @Override public void onFinish() {

      }
    }.start();
  }

  @Override public void onBackPressed() {
    openActivity(BaseApplication.getInstance().launchClass);
    finish();
  }

  @OnClick public void onClick() {
    openActivity(BaseApplication.getInstance().launchClass);
    finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }
}
