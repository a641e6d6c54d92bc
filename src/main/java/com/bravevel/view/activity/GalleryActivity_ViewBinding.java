/*
 * Binds the gallery screen's views to its fields. The constructor finds the back button, the more
 * button and the view pager in the source view and stores them on the activity. Both buttons are
 * hooked to its onViewClicked. The two button views are kept so unbind can remove their listeners;
 * unbind clears every field it set and may run only once.
 */
package com.bravevel.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bravevel.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View imvBackView;
  private View imvMoreView;

  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id, the lookup throws an exception naming this field and
    // method, so a missing id shows at bind time.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    // Both buttons share onViewClicked, which tells them apart by the passed view; the debouncing
    // listener drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_more, "field 'imvMore' and method 'onViewClicked'");
    target.imvMore = Utils.castView(view, R.id.imv_more, "field 'imvMore'", ImageView.class);
    imvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.imvMore = null;
    target.viewpager = null;

    imvBackView.setOnClickListener(null);
    imvBackView = null;
    imvMoreView.setOnClickListener(null);
    imvMoreView = null;
  }
}
