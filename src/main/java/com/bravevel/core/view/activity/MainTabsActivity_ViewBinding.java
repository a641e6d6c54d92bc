/*
 * Wires MainTabsActivity's view fields to the views under a source view, looking each one up by
 * resource id and casting it to the field's declared type. Four of those views (imv_back,
 * imv_more, btn_favorite, imv_event) also get debounced click listeners, and each listener
 * forwards to target.onClick. The constructor does all lookups and attaches all listeners. unbind
 * reverses this once: it nulls the target's fields, then detaches the listeners through the views
 * kept in this class's own fields.
 */
package com.bravevel.core.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.bravevel.widget.text.GodTextView;
import com.nightonke.boommenu.BoomMenuButton;

import devlight.io.library.ntb.NavigationTabBar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainTabsActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs; unbind uses a null value here to detect that the binding has
   * already been released.
   */
  private MainTabsActivity target;

  /**
   * Each view that carries a click listener is also kept here, so unbind can still reach it after
   * the target's fields have been nulled.
   */
  private View viewImvBack;

  private View viewImvMore;

  private View viewImvEvent;

  private View viewBtnFavorite;

  public MainTabsActivity_ViewBinding(final MainTabsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType searches inside source for the id and casts the result to the given
    // class; the quoted text only names the field in the error raised when the view is missing or
    // has another type.
    target.imvBackground = Utils.findRequiredViewAsType(source, R.id.imv_background, "field 'imvBackground'", ImageView.class);
    // A view bound to both a field and onClick is looked up once and then cast, so the field and
    // the listener use the same instance.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onClick'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    viewImvBack = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself on
    // the main thread; doClick passes the tapped view along, so target.onClick can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }

    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", GodTextView.class);
    view = Utils.findRequiredView(source, R.id.imv_more, "field 'imvMore' and method 'onClick'");
    target.imvMore = Utils.castView(view, R.id.imv_more, "field 'imvMore'", ImageView.class);
    viewImvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }

    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NavigationTabBar.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", CircularProgressBar.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", GodTextView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", GodTextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    // btnFavorite and imvEvent forward to the same onClick as imvBack and imvMore; the activity
    // tells the four apart only by view id.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onClick'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", LinearLayout.class);
    viewBtnFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }

    });
    view = Utils.findRequiredView(source, R.id.imv_event, "field 'imvEvent' and method 'onClick'");
    target.imvEvent = Utils.castView(view, R.id.imv_event, "field 'imvEvent'", RelativeLayout.class);
    viewImvEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }

    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.bmb3 = Utils.findRequiredViewAsType(source, R.id.bmb3, "field 'bmb3'", BoomMenuButton.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", GodTextView.class);
  }

  @Override
  public void unbind() {
    MainTabsActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBackground = null;
    target.imvBack = null;
    target.tvToolbar = null;
    target.imvMore = null;
    target.toolbar = null;
    target.viewPager = null;
    target.ntb = null;
    target.layoutProgress = null;
    target.layoutMessage = null;
    target.btnReload = null;
    target.layoutError = null;
    target.btnFavorite = null;
    target.imvEvent = null;
    target.tabs = null;
    target.bmb3 = null;
    target.tvNotify = null;

    // The listeners are removed through the saved views because the target's fields are already
    // null at this point; removing them also drops the anonymous listeners, which hold a reference
    // to target.
    viewImvBack.setOnClickListener(null);
    viewImvBack = null;
    viewImvMore.setOnClickListener(null);
    viewImvMore = null;
    viewBtnFavorite.setOnClickListener(null);
    viewBtnFavorite = null;
    viewImvEvent.setOnClickListener(null);
    viewImvEvent = null;
  }
}
