/*
 * Connects a LessonActivity to its layout. The constructor looks up the back and more icons,
 * toolbar text, search field, pager and tab bar by id, and sends clicks on the two icons to the
 * activity's onClick. unbind clears those fields and listeners. It must be constructed after the
 * layout is inflated, and unbound only once.
 */
package com.bravevel.core.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import devlight.io.library.ntb.NavigationTabBar;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LessonActivity_ViewBinding implements Unbinder {
  private LessonActivity target;

  /**
   * Held so unbind can still reach the clicked views after it clears the activity's fields.
   */
  private View imvBackView;

  private View imvMoreView;

  public LessonActivity_ViewBinding(final LessonActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onClick'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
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
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NavigationTabBar.class);
  }

  @Override
  public void unbind() {
    LessonActivity target = this.target;
    // Nulling target before clearing makes any second unbind throw instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.tvToolbar = null;
    target.imvMore = null;
    target.edtSearch = null;
    target.viewPager = null;
    target.ntb = null;

    // Detaching the listeners drops the views' references to listeners that capture the activity.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    imvMoreView.setOnClickListener(null);
    imvMoreView = null;
  }
}
