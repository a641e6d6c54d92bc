/*
 * Looks up the required root layout in the source view and stores it on the activity; unbind
 * clears it and throws if the bindings were already cleared.
 */
package com.bravevel.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.bravevel.base.R;

import butterknife.internal.Utils;

public class PlayerFullscreenActivity_ViewBinding implements Unbinder {
  private PlayerFullscreenActivity target;

  public PlayerFullscreenActivity_ViewBinding(PlayerFullscreenActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlayerFullscreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
