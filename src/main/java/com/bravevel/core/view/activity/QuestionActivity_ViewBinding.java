/*
 * Wires QuestionActivity's view fields to the views under a source view, looking each one up by
 * resource id and casting it to the declared type. imv_back, imv_more and btn_report_error_quiz
 * get debounced listeners that forward to target.onClick, which branches on the view id. unbind
 * can run once: it nulls the fields, then detaches the listeners through the views saved here.
 */
package com.bravevel.core.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.bravevel.widget.text.GodTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuestionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here makes any further unbind call throw.
   */
  private QuestionActivity target;

  /**
   * Saved separately from the target's fields so that unbind can still reach these views after
   * those fields are nulled.
   */
  private View viewImvBack;

  private View viewImvMore;

  private View viewBtnReportErrorQuiz;

  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both as the imvBack field and as the listener's host.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onClick'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    viewImvBack = view;
    // Debouncing ignores a repeat tap that arrives before the listener re-enables itself, so
    // onBackPressed is not triggered twice by a double tap.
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
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", GodTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.vGuide = Utils.findRequiredViewAsType(source, R.id.v_guide, "field 'vGuide'", LinearLayout.class);
    target.rcvQuestionFast = Utils.findRequiredViewAsType(source, R.id.rcv_question_fast, "field 'rcvQuestionFast'", RecyclerView.class);
    target.vMenu = Utils.findRequiredViewAsType(source, R.id.v_menu, "field 'vMenu'", NavigationView.class);
    // root is the DrawerLayout that onClick and closeDrawer open and close at the end edge.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", DrawerLayout.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", CircularProgressBar.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", GodTextView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", GodTextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    // This view is bound only for its click; the activity has no field for it, so this binding
    // holds the only reference, in viewBtnReportErrorQuiz.
    view = Utils.findRequiredView(source, R.id.btn_report_error_quiz, "method 'onClick'");
    viewBtnReportErrorQuiz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }

    });
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    // The local copy lets the check and the clearing use the same value; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.tvToolbar = null;
    target.imvMore = null;
    target.toolbar = null;
    target.tvTime = null;
    target.viewPager = null;
    target.vGuide = null;
    target.rcvQuestionFast = null;
    target.vMenu = null;
    target.root = null;
    target.layoutProgress = null;
    target.layoutMessage = null;
    target.btnReload = null;
    target.layoutError = null;

    // Removing the listeners also releases the anonymous listeners, which capture target.
    viewImvBack.setOnClickListener(null);
    viewImvBack = null;
    viewImvMore.setOnClickListener(null);
    viewImvMore = null;
    viewBtnReportErrorQuiz.setOnClickListener(null);
    viewBtnReportErrorQuiz = null;
  }
}
