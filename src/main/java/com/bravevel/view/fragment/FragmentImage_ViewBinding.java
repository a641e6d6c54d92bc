/*
 * Sets FragmentImage's avatar ImageView by looking up its id in the given root view, and clears
 * that field again on unbind.
 */
package com.bravevel.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.bravevel.base.R;

import butterknife.internal.Utils;

public class FragmentImage_ViewBinding implements Unbinder {
  private FragmentImage target;

  public FragmentImage_ViewBinding(FragmentImage target, View source) {
    this.target = target;

    target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.imv_avatar, "field 'imvAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentImage target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the view
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.imvAvatar = null;

  }
}
