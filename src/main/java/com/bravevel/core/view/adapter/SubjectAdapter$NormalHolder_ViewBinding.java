/*
 * Connects the views of one SubjectAdapter.NormalHolder to its fields by looking up view ids in
 * the item layout, and clears those fields again on unbind. The constructor fills every field, and
 * unbind sets each one back to null. The background image is looked up as optional, so it stays
 * null when the layout has no such id. Every other view is required, and a missing id fails right
 * away during binding. Unbinding clears the stored target first, so a second unbind call throws
 * instead of running twice.
 */
package com.bravevel.core.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.bravevel.widget.text.GodTextView;

import butterknife.internal.Utils;
import unnamed.R;

public class SubjectAdapter$NormalHolder_ViewBinding implements Unbinder {
  private SubjectAdapter.NormalHolder target;

  public SubjectAdapter$NormalHolder_ViewBinding(SubjectAdapter.NormalHolder target, View source) {
    this.target = target;

    // Optional lookup: a layout without imv_background leaves this field null, which is why
    // SubjectAdapter checks it before loading an image.
    target.imvBackground = Utils.findOptionalViewAsType(source, R.id.imv_background, "field 'imvBackground'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", GodTextView.class);
    target.tvSubMini1 = Utils.findRequiredViewAsType(source, R.id.tv_sub_mini_1, "field 'tvSubMini1'", GodTextView.class);
    target.tvSubMini2 = Utils.findRequiredViewAsType(source, R.id.tv_sub_mini_2, "field 'tvSubMini2'", GodTextView.class);
    target.tvSubMini3 = Utils.findRequiredViewAsType(source, R.id.tv_sub_mini_3, "field 'tvSubMini3'", GodTextView.class);
    target.tvSubMini4 = Utils.findRequiredViewAsType(source, R.id.tv_sub_mini_4, "field 'tvSubMini4'", GodTextView.class);
    target.tvSubMini5 = Utils.findRequiredViewAsType(source, R.id.tv_sub_mini_5, "field 'tvSubMini5'", GodTextView.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", ExpandableLinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectAdapter.NormalHolder target = this.target;
    // A cleared target means unbind already ran, and calling it again is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBackground = null;
    target.tvTitle = null;
    target.tvSubMini1 = null;
    target.tvSubMini2 = null;
    target.tvSubMini3 = null;
    target.tvSubMini4 = null;
    target.tvSubMini5 = null;
    target.expand = null;
  }
}
