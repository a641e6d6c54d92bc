/*
 * Attaches the guide screen's pager, indicator, skip button and root view to the activity's
 * fields, failing at once if the layout lacks any of them. Taps on the skip button reach onClick
 * through a debouncing listener, and the button is kept so unbind can drop that listener.
 */
package com.bravevel.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bravevel.base.R;
import com.bravevel.widget.text.GodTextView;

import me.relex.circleindicator.CircleIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btnSkipView;

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onClick'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", GodTextView.class);
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws here because the first one cleared the target; the fields are then
    // nulled so the activity holds no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.btnSkip = null;
    target.root = null;

    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
