/*
 * Butter Knife binder for TheoryActivity. It finds the required views by id, stores them in the
 * activity and wires the back icon, the more icon and the quiz button to the activity's shared
 * onClick through debouncing listeners. Each of those three views is also held here so that unbind
 * can detach its listener, and unbind throws once the binding is cleared.
 */
package com.bravevel.core.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TheoryActivity_ViewBinding implements Unbinder {
  private TheoryActivity target;

  private View imvBackView;

  private View imvMoreView;

  private View btnQuizView;

  public TheoryActivity_ViewBinding(TheoryActivity target, View source) {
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
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // No cast is made for btnQuiz because the activity declares it as a plain View.
    view = Utils.findRequiredView(source, R.id.btn_quiz, "field 'btnQuiz' and method 'onClick'");
    target.btnQuiz = view;
    btnQuizView = view;
    // onClick picks its action by view id, so all three listeners can share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TheoryActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.tvToolbar = null;
    target.imvMore = null;
    target.toolbar = null;
    target.webView = null;
    target.btnQuiz = null;

    imvBackView.setOnClickListener(null);
    imvBackView = null;
    imvMoreView.setOnClickListener(null);
    imvMoreView = null;
    // Clearing the listeners drops the reference each one holds to the activity through target.
    btnQuizView.setOnClickListener(null);
    btnQuizView = null;
  }
}
