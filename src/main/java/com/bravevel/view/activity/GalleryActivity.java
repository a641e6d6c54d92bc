/*
 * Screen that pages through a list of image URLs passed in the intent extras and opens at a given
 * index. The back view closes it; any other clicked view opens the URL of the page now shown.
 */
package com.bravevel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bravevel.base.BaseActivity;
import com.bravevel.base.R;
import com.bravevel.utils.LinkOpener;

import java.util.ArrayList;

import unnamed.ImagePagerAdapter;

/**
 * Shows pictures as pages, opened at one of them. Back closes; more opens the current picture's
 * link.
 */
public class GalleryActivity extends BaseActivity {
  ImageView imvBack;
  ImageView imvMore;
  ViewPager viewpager;

  private ArrayList<String> images;

  /**
   * The extras keys here must match the ones onReadArguments reads.
   */
  public static void start(Context context, ArrayList<String> images, int index) {
    Intent intent = new Intent(context, GalleryActivity.class);
    intent.putStringArrayListExtra("KEY_BUNDLE_IMAGES", images);
    intent.putExtra("KEY_BUNDLE_INDEX", index);
    context.startActivity(intent);
  }

  /**
   * A single image becomes a one-item list opened at index 0.
   */
  public static void start(Context context, String image) {
    ArrayList<String> images = new ArrayList<>();
    images.add(image);
    start(context, images, 0);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_gallery;
  }

  @Override protected void onReadArguments(Bundle args) {
    images = args.getStringArrayList("KEY_BUNDLE_IMAGES");
    ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager());
    // The adapter takes an array built from the list; images itself is kept for the click handler
    // below.
    adapter.images = images.toArray(new String[0]);
    viewpager.setAdapter(adapter);
    viewpager.setCurrentItem(args.getInt("KEY_BUNDLE_INDEX"));
  }

  public void onViewClicked(View view) {
    if (view == imvBack) {
      finish();
    } else {
      // Any click that is not back is handled as the more button, using the current page's
      // position to pick the URL.
      LinkOpener.openUrl(this, images.get(viewpager.getCurrentItem()));
    }
  }
}
