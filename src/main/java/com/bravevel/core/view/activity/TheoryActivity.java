/*
 * Shows a lesson's theory. The lesson and subject arrive as parcelables in the bundle built by
 * start, and the lesson's first exercise is rendered into the web view. A quiz button appears
 * after a delay and opens QuizActivity for the same subject and lesson, while the toolbar icons
 * are handled in onClick by view id.
 */
package com.bravevel.core.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevel.base.BaseActivity;
import com.bravevel.core.model.Exercise;
import com.bravevel.core.model.Lesson;
import com.bravevel.core.model.Subject;
import com.bravevel.utils.AnimationHelper;
import com.bravevel.widget.text.GodTextView;

import unnamed.R;
import unnamed.BackgroundActivity;
import unnamed.DelayedActions;

public class TheoryActivity extends BackgroundActivity {
  private Lesson lesson;
  private Subject subject;

  @BindView(R.id.imv_back)
  ImageView imvBack;
  @BindView(R.id.tv_toolbar)
  GodTextView tvToolbar;
  @BindView(R.id.imv_more)
  ImageView imvMore;
  @BindView(R.id.toolbar)
  RelativeLayout toolbar;
  @BindView(R.id.web_view)
  WebView webView;
  @BindView(R.id.btn_quiz)
  View btnQuiz;

  /**
   * These keys must match the ones read back in onReadArguments.
   */
  public static void start(BaseActivity myActivity, Subject subject, Lesson lesson) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("KEY_BUNDLE_LESSON", lesson);
    bundle.putParcelable("KEY_BUNDLE_SUBJECT", subject);
    myActivity.openActivity(TheoryActivity.class, bundle);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_theory;
  }

  @Override
  protected void onReadArguments(Bundle arguments) {
    tvToolbar.setText("Lý Thuyết");
    lesson = arguments.getParcelable("KEY_BUNDLE_LESSON");
    subject = arguments.getParcelable("KEY_BUNDLE_SUBJECT");
    // An empty exercise list leaves the web view unrendered; only the first exercise is ever shown
    // here.
    if (!lesson.getList().isEmpty()) {
      Exercise exercise = lesson.getList().get(0);
      ExerciseDetailsActivity.renderExercise(this, webView, lesson, exercise, false);
    }
    // The button starts hidden, and showQuizButton reveals it with an animation 888 ms later.
    btnQuiz.setVisibility(View.GONE);
    new Handler().postDelayed(this::showQuizButton, 888);
    DelayedActions.autoClickThenBack(activity, btnQuiz);
  }

  private void showQuizButton() {
    try {
      // Any exception from the animation is printed and swallowed, so the activity keeps running.
      AnimationHelper.showView(activity, btnQuiz);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void setupViews() {

  }

  @OnClick
  @SuppressLint("InvalidR2Usage")
  public void onClick(View v) {
    if (v.getId() == R.id.imv_back) {
      onBackPressed();
    } else if (v.getId() == R.id.imv_more) {
    } else if (v.getId() == R.id.btn_quiz) {
      // Passes on the subject and lesson that were read from the arguments.
      QuizActivity.start(activity, subject, lesson);
    }
  }
}
