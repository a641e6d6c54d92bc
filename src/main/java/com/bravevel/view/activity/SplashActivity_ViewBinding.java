/*
 * Finds the splash logo image and company text view in the source view and stores them on the
 * activity, failing with the field name if either is missing or of another type. unbind clears
 * both and throws if called a second time.
 */
package com.bravevel.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bravevel.base.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.vLogo = Utils.findRequiredViewAsType(source, R.id.v_logo, "field 'vLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLogo = null;
    target.tvCompany = null;
  }
}
