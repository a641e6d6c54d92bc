/*
 * Connects a FavoriteActivity to its inflated layout. The constructor looks up every required view
 * by id, stores each one in the activity's field, and sends clicks on the back, more and finish
 * views to the activity's single onClick. unbind later undoes all of it. The constructor must run
 * after the layout exists, and unbind may run only once.
 */
package com.bravevel.core.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  /**
   * Clickable views are kept here as well as in the activity, so unbind can still detach their
   * listeners after the activity's fields are cleared.
   */
  private View imvBackView;

  private View imvMoreView;

  private View tvFinishView;

  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;

    target.imvBackground = Utils.findRequiredViewAsType(source, R.id.imv_background, "field 'imvBackground'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onClick'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    // All three click listeners forward to the same onClick, which tells them apart by view id.
    // The debouncing base class drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", GodTextView.class);
    view = Utils.findRequiredView(source, R.id.imv_more, "field 'imvMore' and method 'onClick'");
    target.imvMore = Utils.castView(view, R.id.imv_more, "field 'imvMore'", ImageView.class);
    imvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.frmFavorite = Utils.findRequiredViewAsType(source, R.id.frm_favorite, "field 'frmFavorite'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.target;
    // A second call finds target already null and throws, so the required sequence is bind once,
    // then unbind once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBackground = null;
    target.imvBack = null;
    target.tvToolbar = null;
    target.imvMore = null;
    target.tvFinish = null;
    target.toolbar = null;
    target.frmFavorite = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that capture
    // the activity.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    imvMoreView.setOnClickListener(null);
    imvMoreView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
