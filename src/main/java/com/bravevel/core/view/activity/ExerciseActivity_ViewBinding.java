/*
 * Binds ExerciseActivity's annotated view fields to views found in the inflated layout and routes
 * clicks on the back and more icons to its onClick. The constructor throws as soon as a required
 * id is missing or has the wrong type, naming the field in the message. unbind clears the target's
 * fields and detaches both listeners, and it can run only once.
 */
package com.bravevel.core.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;
import butterknife.internal.Utils;

public class ExerciseActivity_ViewBinding implements Unbinder {
  private ExerciseActivity target;

  private View imvBackView;

  private View imvMoreView;

  public ExerciseActivity_ViewBinding(final ExerciseActivity target, View source) {
    this.target = target;

    View view;
    target.imvBackground = Utils.findRequiredViewAsType(source, R.id.imv_background, "field 'imvBackground'", ImageView.class);
    // The description names both the field and the method, so an error for a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onClick'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    // The found view is kept here so unbind can still remove its listener after the target's field
    // has been cleared.
    imvBackView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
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
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'rcvData'", RecyclerView.class);
    target.vAds = Utils.findRequiredViewAsType(source, R.id.v_ads, "field 'vAds'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseActivity target = this.target;
    // target is set to null just after this check, so a second unbind call fails here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBackground = null;
    target.imvBack = null;
    target.tvToolbar = null;
    target.imvMore = null;
    target.toolbar = null;
    target.rcvData = null;
    target.vAds = null;

    // Listeners are removed through the saved views because the target's matching fields were
    // already set to null above.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    imvMoreView.setOnClickListener(null);
    imvMoreView = null;
  }
}
