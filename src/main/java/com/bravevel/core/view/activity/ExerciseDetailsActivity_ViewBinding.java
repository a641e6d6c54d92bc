/*
 * Binds ExerciseDetailsActivity's view fields and routes eight clickable views to its single
 * onClick, which branches on the view id. Six of those views also fill a field. imv_window and
 * tv_pro are only found and given a listener, but the layout must still contain them or the
 * constructor throws. Each clickable view is kept in its own field so unbind can detach its
 * listener later. unbind clears all fields and listeners once and throws if called again.
 */
package com.bravevel.core.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;
import butterknife.internal.Utils;

public class ExerciseDetailsActivity_ViewBinding implements Unbinder {
  private ExerciseDetailsActivity target;

  private View imvBackView;

  private View imvMoreView;

  private View imvSettingFontView;

  private View imvCopyView;

  private View imvShareView;

  private View imvFavoriteView;

  private View imvWindowView;

  private View tvProView;

  public ExerciseDetailsActivity_ViewBinding(final ExerciseDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onClick'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    // The view is saved separately because the target's field is set to null in unbind before the
    // listener is removed.
    imvBackView = view;
    // Every listener forwards to the same onClick. The debouncing base class ignores clicks that
    // come in quick succession, so a fast double tap acts once.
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
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_setting_font, "field 'imvSettingFont' and method 'onClick'");
    target.imvSettingFont = Utils.castView(view, R.id.imv_setting_font, "field 'imvSettingFont'", ImageView.class);
    imvSettingFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_copy, "field 'imvCopy' and method 'onClick'");
    target.imvCopy = Utils.castView(view, R.id.imv_copy, "field 'imvCopy'", ImageView.class);
    imvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_share, "field 'imvShare' and method 'onClick'");
    target.imvShare = Utils.castView(view, R.id.imv_share, "field 'imvShare'", ImageView.class);
    imvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_favorite, "field 'imvFavorite' and method 'onClick'");
    target.imvFavorite = Utils.castView(view, R.id.imv_favorite, "field 'imvFavorite'", ImageView.class);
    imvFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view with this id that is not a WebView makes this call throw instead of assigning the
    // field.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.vAds = Utils.findRequiredViewAsType(source, R.id.v_ads, "field 'vAds'", LinearLayout.class);
    target.vScroll = Utils.findRequiredViewAsType(source, R.id.v_scroll, "field 'vScroll'", ScrollView.class);
    target.vLinear = Utils.findRequiredViewAsType(source, R.id.v_linear, "field 'vLinear'", LinearLayout.class);
    // There is no field for this view; it is looked up only to attach the click listener, and it
    // must be present.
    view = Utils.findRequiredView(source, R.id.imv_window, "method 'onClick'");
    imvWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_pro is also click-only. Its tap opens the upgrade dialog through onClick.
    view = Utils.findRequiredView(source, R.id.tv_pro, "method 'onClick'");
    tvProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseDetailsActivity target = this.target;
    // target is set to null just after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, webview included, so the activity no longer
    // refers to these views.
    target.imvBack = null;
    target.tvToolbar = null;
    target.imvMore = null;
    target.toolbar = null;
    target.imvSettingFont = null;
    target.imvCopy = null;
    target.imvShare = null;
    target.imvFavorite = null;
    target.webview = null;
    target.vAds = null;
    target.vScroll = null;
    target.vLinear = null;

    // Listeners are removed through the saved views. For imv_window and tv_pro these saved views
    // are the only references there are.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    imvMoreView.setOnClickListener(null);
    imvMoreView = null;
    imvSettingFontView.setOnClickListener(null);
    imvSettingFontView = null;
    imvCopyView.setOnClickListener(null);
    imvCopyView = null;
    imvShareView.setOnClickListener(null);
    imvShareView = null;
    imvFavoriteView.setOnClickListener(null);
    imvFavoriteView = null;
    imvWindowView.setOnClickListener(null);
    imvWindowView = null;
    tvProView.setOnClickListener(null);
    tvProView = null;
  }
}
