/*
 * Binds QuestionFragment's views to its fields and routes clicks on nine of them to onViewClicked,
 * following ButterKnife's Unbinder contract. The constructor looks up each id in the inflated
 * layout and throws if a view is missing or of the wrong type. It also keeps the clickable views
 * so their listeners can be detached later. unbind reverses all of this: it nulls every bound
 * field on the fragment and every stored view, and it may be called only once.
 */
package com.bravevel.core.view.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.bravevel.widget.text.CircleTextView;
import com.bravevel.widget.text.GodTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import unnamed.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as released.
   */
  private QuestionFragment target;

  /**
   * The clickable views are held apart from the fragment's fields so that their listeners can
   * still be removed after those fields are nulled.
   */
  private View btnSolutionSuggestionView;

  private View btnCheckAnswerView;

  private View btnSolutionView;

  private View btnAnswer1View;

  private View btnAnswer2View;

  private View btnAnswer3View;

  private View btnAnswer4View;

  private View btnAnswer5View;

  private View btnAnswer6View;

  /**
   * source must be the root of the inflated fragment layout. Each description string appears in
   * the exception thrown when its required id is absent.
   */
  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a view of another class fails here rather
    // than at first use.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // Fetched as a plain View first so the same instance can be cast for the field and stored for
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_solution_suggestion, "field 'btnSolutionSuggestion' and method 'onViewClicked'");
    target.btnSolutionSuggestion = Utils.castView(view, R.id.btn_solution_suggestion, "field 'btnSolutionSuggestion'", GodTextView.class);
    btnSolutionSuggestionView = view;
    // DebouncingOnClickListener drops any debounced click that arrives before the main thread has
    // handled the previous one, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_answer, "field 'btnCheckAnswer' and method 'onViewClicked'");
    // btnCheckAnswer is declared as a plain View, so no cast is needed.
    target.btnCheckAnswer = view;
    btnCheckAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are not clickable are only looked up and cast.
    target.tvCheckAnswer = Utils.findRequiredViewAsType(source, R.id.tv_check_answer, "field 'tvCheckAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_solution, "field 'btnSolution' and method 'onViewClicked'");
    target.btnSolution = Utils.castView(view, R.id.btn_solution, "field 'btnSolution'", GodTextView.class);
    btnSolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.webViewSolution = Utils.findRequiredViewAsType(source, R.id.web_view_solution, "field 'webViewSolution'", WebView.class);
    target.vSolution = Utils.findRequiredViewAsType(source, R.id.v_solution, "field 'vSolution'", CardView.class);
    // The six answer buttons follow the same pattern. Each forwards to onViewClicked, which maps
    // the id to an answer position.
    view = Utils.findRequiredView(source, R.id.btn_answer1, "field 'btnAnswer1' and method 'onViewClicked'");
    target.btnAnswer1 = Utils.castView(view, R.id.btn_answer1, "field 'btnAnswer1'", CircleTextView.class);
    btnAnswer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer2, "field 'btnAnswer2' and method 'onViewClicked'");
    target.btnAnswer2 = Utils.castView(view, R.id.btn_answer2, "field 'btnAnswer2'", CircleTextView.class);
    btnAnswer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer3, "field 'btnAnswer3' and method 'onViewClicked'");
    target.btnAnswer3 = Utils.castView(view, R.id.btn_answer3, "field 'btnAnswer3'", CircleTextView.class);
    btnAnswer3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer4, "field 'btnAnswer4' and method 'onViewClicked'");
    target.btnAnswer4 = Utils.castView(view, R.id.btn_answer4, "field 'btnAnswer4'", CircleTextView.class);
    btnAnswer4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer5, "field 'btnAnswer5' and method 'onViewClicked'");
    target.btnAnswer5 = Utils.castView(view, R.id.btn_answer5, "field 'btnAnswer5'", CircleTextView.class);
    btnAnswer5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer6, "field 'btnAnswer6' and method 'onViewClicked'");
    target.btnAnswer6 = Utils.castView(view, R.id.btn_answer6, "field 'btnAnswer6'", CircleTextView.class);
    btnAnswer6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imvCheck = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imvCheck'", ImageView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", GodTextView.class);
    target.tvCheckCorrect = Utils.findRequiredViewAsType(source, R.id.tv_check_correct, "field 'tvCheckCorrect'", GodTextView.class);
    target.vCheck = Utils.findRequiredViewAsType(source, R.id.v_check, "field 'vCheck'", LinearLayout.class);
    // A plain View field, so only its presence is checked.
    target.tvMultiChoice = Utils.findRequiredView(source, R.id.tv_multi_choice, "field 'tvMultiChoice'");
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that touches these views sees null.
    target.webView = null;
    target.btnSolutionSuggestion = null;
    target.btnCheckAnswer = null;
    target.tvCheckAnswer = null;
    target.btnSolution = null;
    target.webViewSolution = null;
    target.vSolution = null;
    target.btnAnswer1 = null;
    target.btnAnswer2 = null;
    target.btnAnswer3 = null;
    target.btnAnswer4 = null;
    target.btnAnswer5 = null;
    target.btnAnswer6 = null;
    target.imvCheck = null;
    target.tvCheck = null;
    target.tvCheckCorrect = null;
    target.vCheck = null;
    target.tvMultiChoice = null;

    // The anonymous listeners capture the fragment, so detaching them removes the views' last path
    // back to it.
    btnSolutionSuggestionView.setOnClickListener(null);
    btnSolutionSuggestionView = null;
    btnCheckAnswerView.setOnClickListener(null);
    btnCheckAnswerView = null;
    btnSolutionView.setOnClickListener(null);
    btnSolutionView = null;
    btnAnswer1View.setOnClickListener(null);
    btnAnswer1View = null;
    btnAnswer2View.setOnClickListener(null);
    btnAnswer2View = null;
    btnAnswer3View.setOnClickListener(null);
    btnAnswer3View = null;
    btnAnswer4View.setOnClickListener(null);
    btnAnswer4View = null;
    btnAnswer5View.setOnClickListener(null);
    btnAnswer5View = null;
    btnAnswer6View.setOnClickListener(null);
    btnAnswer6View = null;
  }
}
