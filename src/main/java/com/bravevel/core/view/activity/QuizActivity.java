/*
 * Lists the quizzes of one lesson and opens QuestionActivity when a row is tapped. loadData
 * fetches the list through DataManager and hands it to QuizAdapter. When QuestionActivity pauses,
 * it calls postRefresh, which posts a REFRESH_QUIZ event on the default EventBus; onMessageEvent
 * passes the quiz in that event to the adapter, so the row can show the new result without another
 * fetch.
 */
package com.bravevel.core.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevel.base.BaseActivity;
import com.bravevel.core.http.DataManager;
import com.bravevel.core.http.IOnApiRequest;
import com.bravevel.core.model.Lesson;
import com.bravevel.core.model.Quiz;
import com.bravevel.core.model.Subject;
import com.bravevel.core.view.adapter.QuizAdapter;
import com.bravevel.model.MessageEvent;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.GodTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.R;
import unnamed.BackgroundActivity;
import unnamed.ConfigManager;
import unnamed.DelayedActions;

public class QuizActivity extends BackgroundActivity {

  @BindView(R.id.imv_back) ImageView imvBack;
  @BindView(R.id.imv_more) ImageView imvMore;
  @BindView(R.id.toolbar) RelativeLayout toolbar;
  @BindView(R.id.tv_toolbar) GodTextView tvToolbar;
  @BindView(R.id.rcv_quiz) RecyclerView rcvQuiz;
  @BindView(R.id.layout_progress) CircularProgressBar layoutProgress;
  @BindView(R.id.layout_message) GodTextView layoutMessage;
  @BindView(R.id.btn_reload) GodTextView btnReload;
  @BindView(R.id.layout_error) LinearLayout layoutError;

  private Lesson lesson;
  private Subject subject;
  private QuizAdapter adapter;

  /**
   * Only the subject and lesson are passed; the quizzes themselves come from loadData.
   */
  public static void start(BaseActivity activity, Subject subject, Lesson lesson) {
    Bundle b = new Bundle();
    b.putParcelable("KEY_BUNDLE_SUBJECT", subject);
    b.putParcelable("KEY_BUNDLE_LESSON", lesson);
    activity.openActivity(QuizActivity.class, b);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_quiz;
  }

  @Override protected void initData(Bundle b) {
    analyticsEnabled = false;
    tvToolbar.setText("Trắc Nghiệm");
    lesson = b.getParcelable("KEY_BUNDLE_LESSON");
    subject = b.getParcelable("KEY_BUNDLE_SUBJECT");
    ConfigManager.getInstance().setCacheEnabled(true);
    // Tapping a row calls openQuestion with that Quiz; QuestionActivity.start then empties that
    // object's question list before launching.
    adapter = new QuizAdapter(activity, this::openQuestion);
    rcvQuiz.setHasFixedSize(true);
    rcvQuiz.setLayoutManager(new LinearLayoutManager(activity));
    rcvQuiz.setAdapter(adapter);
    DelayedActions.autoBack(activity);
  }

  private void openQuestion(Quiz q, int position) {
    QuestionActivity.start(activity, subject, lesson, q);
  }

  @Override protected void loadData() {
    showProgress();
    // The progress view stays until the callback runs; on error, the lesson title is logged to
    // show which lesson failed.
    DataManager.getArrQuiz(activity, subject, lesson, new IOnApiRequest<ArrayList<Quiz>>() {
      @Override public void onApiSuccess(ArrayList<Quiz> response) throws Exception {
        showContent();
        adapter.setQuizzes(response);
      }

      @Override public void onApiError(String error) throws Exception {
        showError();
        Logger.log("=> ERROR: " + lesson.getTitle());
      }
    });
  }

  @OnClick @SuppressLint("InvalidR2Usage") public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.imv_back) {
      onBackPressed();
    } else if (id == R.id.imv_more) {

    }
  }

  @Override public boolean isBackEnabled() {
    return true;
  }

  /**
   * Receives events only while this instance is registered with EventBus; any action other than
   * REFRESH_QUIZ is ignored, and for this action the payload is cast to Quiz.
   */
  @Subscribe public void onMessageEvent(MessageEvent event) {
    if (event.getAction().equals("REFRESH_QUIZ")) {
      adapter.updateQuiz((Quiz) event.getObject());
    }
  }

  /**
   * Static, so QuestionActivity can notify this screen without holding a reference to it.
   */
  public static void postRefresh(Quiz quiz) {
    EventBus.getDefault().post(new MessageEvent("REFRESH_QUIZ", quiz));
  }
}
