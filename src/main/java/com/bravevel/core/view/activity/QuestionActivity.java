/*
 * Runs one attempt at a quiz: it reads subject, lesson and quiz from the launch bundle, fetches
 * the questions, and then either starts fresh or resumes the saved QuizResult. Questions are shown
 * in a ViewPager with a header counter, and a drawer grid lets the user jump to any question. A
 * CountDownTimer adds elapsed seconds to the result, and recordAnswer counts correct and wrong
 * answers. On pause, the position, questions and result are saved through AppDataStore, and
 * QuizActivity is told to refresh that quiz. loadQuiz has to run before the timer, pager and
 * adapter exist, and it only runs after the question fetch succeeds.
 */
package com.bravevel.core.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.bravevel.base.BaseActivity;
import com.bravevel.base.BaseDialogV2;
import com.bravevel.core.http.DataManager;
import com.bravevel.core.http.IOnApiRequest;
import com.bravevel.core.model.Answer;
import com.bravevel.core.model.Lesson;
import com.bravevel.core.model.Question;
import com.bravevel.core.model.Quiz;
import com.bravevel.core.model.QuizResult;
import com.bravevel.core.model.Subject;
import com.bravevel.core.view.adapter.QuestionAdapter;
import com.bravevel.core.view.adapter.QuestionPagerAdapter;
import com.bravevel.utils.DateFormatter;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.GodTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import unnamed.AppDataStore;
import unnamed.R;
import unnamed.BackgroundActivity;
import unnamed.DelayedActions;
import unnamed.ReportSender;

@SuppressLint("SetTextI18n")
public class QuestionActivity extends BackgroundActivity {

  @BindView(R.id.imv_back) ImageView imvBack;
  @BindView(R.id.imv_more) ImageView imvMore;
  @BindView(R.id.toolbar) RelativeLayout toolbar;
  @BindView(R.id.tv_toolbar) GodTextView tvToolbar;
  @BindView(R.id.tv_time) GodTextView tvTime;
  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.v_guide) LinearLayout vGuide;
  @BindView(R.id.rcv_question_fast) RecyclerView rcvQuestionFast;
  @BindView(R.id.v_menu) NavigationView vMenu;
  @BindView(R.id.root) DrawerLayout root;
  @BindView(R.id.layout_progress) CircularProgressBar layoutProgress;
  @BindView(R.id.layout_message) GodTextView layoutMessage;
  @BindView(R.id.btn_reload) GodTextView btnReload;
  @BindView(R.id.layout_error) LinearLayout layoutError;

  /**
   * The QuizResult belongs to this quiz; it holds the position, elapsed time, counts and question
   * snapshot that the resume logic reads and onPause writes.
   */
  private Quiz quiz;
  private Lesson lesson;
  private Subject subject;
  private QuizResult quizResult;
  private CountDownTimer countDownTimer;
  private QuestionAdapter adapter;

  /**
   * Empties the question list on the passed Quiz object itself, so the caller's instance loses its
   * questions as well; loadData fetches them again through getQuizContent.
   */
  public static void start(BaseActivity activity, Subject subject, Lesson lesson, Quiz quiz) {
    Bundle b = new Bundle();
    //Clear the quiz's questions before passing it on
    quiz.setArrQuestion(new ArrayList<Question>());
    b.putParcelable("KEY_BUNDLE_SUBJECT", subject);
    b.putParcelable("KEY_BUNDLE_LESSON", lesson);
    b.putParcelable("KEY_BUNDLE_QUIZ", quiz);
    activity.openActivity(QuestionActivity.class, b);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_question;
  }

  @Override protected void initData(Bundle b) {
    analyticsEnabled = false;
    subject = b.getParcelable("KEY_BUNDLE_SUBJECT");
    lesson = b.getParcelable("KEY_BUNDLE_LESSON");
    quiz = b.getParcelable("KEY_BUNDLE_QUIZ");
    tvToolbar.setText("Trắc Nghiệm");
    // The result comes from the unparceled quiz, so any progress saved earlier arrives already
    // attached to it.
    quizResult = quiz.getQuizResult();
    DelayedActions.checkAutoFlag(this.activity);
  }

  /**
   * Copies the saved state onto the freshly fetched questions by matching positions, and only when
   * both lists have the same length. Solution visibility is copied for every question. The
   * answered flag and the checks are copied only when the old question was answered and has the
   * same number of answers. For example, with 10 questions on each side, an answered old question
   * with 4 answers updates a new one with 4 answers, but not one with 5.
   */
  private void syncAnswers() {
    ArrayList<Question> arrQuestion = quiz.getArrQuestion();
    ArrayList<Question> arrQuestionOld = quizResult.getArrQuestion();
    //Synchronization if need
    if (arrQuestion.size() == arrQuestionOld.size()) {
      for (int i = 0; i < arrQuestion.size(); i++) {
        Question q1 = arrQuestion.get(i);
        Question q2 = arrQuestionOld.get(i);
        //Update solution visibility
        q1.setShowSolution(q2.isShowSolution());
        ArrayList<Answer> arrAnswer = q1.getArrAnswer();
        ArrayList<Answer> arrAnswerOld = q2.getArrAnswer();
        if (q2.isAnswered() && arrAnswer.size() == arrAnswerOld.size()) {
          q1.setAnswered(true);
          //Update Show Answers
          for (int j = 0; j < arrAnswerOld.size(); j++) {
            Answer a1 = arrAnswer.get(j);
            Answer a2 = arrAnswerOld.get(j);
            a1.setCheck(a2.isCheck());
          }
        }
      }
    }
  }

  /**
   * The progress view covers the screen until the fetch ends; on success the questions are stored
   * on the quiz before showResumeDialog compares their count with the saved snapshot.
   */
  @Override protected void loadData() {
    showProgress();
    DataManager.getQuizContent(activity, subject, lesson, quiz, new IOnApiRequest<ArrayList<Question>>() {
      @Override public void onApiSuccess(ArrayList<Question> response) throws Exception {
        showContent();
        quiz.setArrQuestion(response);
        showResumeDialog();
      }

      @Override public void onApiError(String error) throws Exception {
        showError();
      }
    });
  }

  private void showResumeDialog() {
    // Because && binds tighter than ||, this reads as (no correct and no wrong answers) or
    // (question count changed). For example, a saved result with 3 correct answers and 20
    // questions, matching 20 fetched questions, shows the dialog; if 18 questions are fetched
    // instead, the quiz starts fresh.
    if (quizResult.getCorrect() == 0 && quizResult.getError() == 0 || quiz.getArrQuestion().size() != quizResult.getArrQuestion().size()) {
      loadQuiz(false);
    } else {
      new BaseDialogV2(activity) {
        @Override protected void initContent(View view) {
          // Not cancelable, so the user must choose; otherwise loadQuiz would never run and the
          // pager would stay empty.
          setCancelable(false);
          tvTitle.setText("Trắc Nghiệm");
          tvMessage.setText("Bạn muốn tiếp tục làm bài?");
          btnDialogCancel.setText("Làm lại".toUpperCase());
          btnDialogCancel.setOnClickListener(this::onRedoClick);
          btnDialogOk.setText("Tiếp tục".toUpperCase());
          btnDialogOk.setOnClickListener(this::onContinueClick);
        }

        private void onRedoClick(View view) {
          loadQuiz(false);
          dismiss();
        }

        private void onContinueClick(View view) {
          loadQuiz(true);
          dismiss();
        }
      }.show();
    }
  }

  /**
   * When resuming, the saved answers are merged in and the position and time are kept. Otherwise,
   * the position, time and both counts are reset, and the answers stay as fetched. In both cases
   * the guide, timer, pager and jump grid are rebuilt.
   */
  private void loadQuiz(boolean isContinue) {
    if (isContinue) {
      syncAnswers();
    } else {
      quizResult.setPosition(0);
      quizResult.setTime(0);
      quizResult.setError(0);
      quizResult.setCorrect(0);
    }
    //Load Guide
    updateGuide();
    //Start Timer
    startTimer();
    final ArrayList<Question> arrQuestion = quiz.getArrQuestion();
    // Keeps three pages alive on each side of the current one, so nearby question pages are not
    // recreated while swiping.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(new QuestionPagerAdapter(getSupportFragmentManager(), arrQuestion));
    // A saved position outside the list falls back to the first question; for example, position 25
    // with 20 questions opens question 1.
    if (quizResult.getPosition() < arrQuestion.size()) {
      viewPager.setCurrentItem(quizResult.getPosition());
      // The counter is 1-based, so position 4 of 20 shows question 5/20.
      tvToolbar.setText("Câu " + (quizResult.getPosition() + 1) + "/" + arrQuestion.size());
    } else {
      viewPager.setCurrentItem(0);
      tvToolbar.setText("Câu 1" + "/" + arrQuestion.size());
    }
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        try {
          tvToolbar.setText("Câu " + (position + 1) + "/" + arrQuestion.size());
          // The first page change hides the swipe guide and stores that choice under QUIZ_SWIPE,
          // so updateGuide keeps it hidden on later visits.
          if (vGuide.getVisibility() == View.VISIBLE) {
            vGuide.setVisibility(View.GONE);
            AppDataStore.hideGuide(activity, "QUIZ_SWIPE");
          }
        } catch (Exception e) {
          Logger.log(e);
        }
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
    imvMore.setVisibility(View.VISIBLE);

    rcvQuestionFast.setHasFixedSize(true);
    // The jump grid uses three columns; tapping a cell calls selectQuestion with that question's
    // index.
    rcvQuestionFast.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
    adapter = new QuestionAdapter(activity, arrQuestion, this::selectQuestion);
    rcvQuestionFast.setAdapter(adapter);
  }

  private void selectQuestion(Question q, int position) {
    // Jumps without animation, so the pager does not scroll through every page in between.
    viewPager.setCurrentItem(position, false);
    closeDrawer();
  }

  private void updateGuide() {
    if (AppDataStore.isShowGuide(activity, "QUIZ_SWIPE")) {
      vGuide.setVisibility(View.VISIBLE);
    } else {
      vGuide.setVisibility(View.GONE);
    }
  }

  private void startTimer() {
    tvTime.setVisibility(View.VISIBLE);
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    // Uses 24 hours (86,400,000 ms, which fits in an int) as an effectively open-ended count-up;
    // each tick, about once per second, adds 1 to the stored time instead of reading the remaining
    // milliseconds.
    countDownTimer = new CountDownTimer(24 * 3600 * 1000, 1000) {
      @Override public void onTick(long l) {
        try {
          quizResult.setTime(quizResult.getTime() + 1);
          tvTime.setText(DateFormatter.format(quizResult.getTime()));
        } catch (Exception e) {
          Logger.log(e);
        }
      }

      @Override public void onFinish() {

      }
    }.start();
  }

  @Override protected void onResume() {
    super.onResume();
    try {
      if (countDownTimer != null) {
        // start() restarts the countdown from its full duration; elapsed time keeps growing from
        // quizResult's value, so nothing is lost across a pause. Before loadQuiz has run, the
        // timer is null and this does nothing.
        countDownTimer.start();
      }
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    try {
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
      // Saving is skipped until the pager has an adapter with pages, so a pause during loading or
      // after an error does not overwrite the stored result.
      PagerAdapter adapter = viewPager.getAdapter();
      if (adapter != null && adapter.getCount() > 0) {
        quizResult.setPosition(viewPager.getCurrentItem());
        quizResult.setArrQuestion(quiz.getArrQuestion());
        AppDataStore.saveQuizResult(activity, subject, lesson, quiz, quizResult);
        // Lets QuizActivity update this quiz's row with the result just saved.
        QuizActivity.postRefresh(quiz);
      }
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    try {
      // Replaces the quiz's question list with an empty one once the activity is gone; the save in
      // onPause has already happened by then.
      quiz.setArrQuestion(new ArrayList<Question>());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Public so that the question pages can report an answer; the grid is refreshed to show answered
   * cells, and the counts then decide whether showResumeDialog offers to resume.
   */
  public void recordAnswer(boolean correct) {
    adapter.notifyDataSetChanged();
    if (correct) {
      quizResult.setCorrect(quizResult.getCorrect() + 1);
    } else {
      quizResult.setError(quizResult.getError() + 1);
    }
  }

  @SuppressLint("InvalidR2Usage") @OnClick public void onClick(View view) {
    int id = view.getId();
    //Back
    if (id == R.id.imv_back) {
      // There is no return here, but the checks below cannot match the same id.
      onBackPressed();
    }
    //Report Error
    if (id == R.id.btn_report_error_quiz) {
      showReportErrorDialog();
      closeDrawer();
      return;
    }
    //Menu
    if (id == R.id.imv_more) {
      if (root.isDrawerOpen(Gravity.END)) {
        root.closeDrawer(Gravity.END);
      } else {
        root.openDrawer(Gravity.END);
      }
    }
  }

  private void closeDrawer() {
    if (root.isDrawerOpen(Gravity.END)) {
      root.closeDrawer(Gravity.END);
    }
  }

  private void showReportErrorDialog() {
    new BaseDialogV2(activity) {
      @Override protected int getLayoutResId() {
        return R.layout.dialog_report_error_quiz;
      }

      @Override protected void initContent(View view) {
        TextView tvSubject = view.findViewById(R.id.tv_subject);
        TextView tvLesson = view.findViewById(R.id.tv_lesson);
        EditText edt = view.findViewById(R.id.edt_content);
        tvSubject.setText(subject.getTitle());
        tvLesson.setText(lesson.getTitle());
        tvTitle.setText("Báo lỗi");
        btnDialogOk.setText("Báo lỗi".toUpperCase());
        btnDialogOk.setOnClickListener(view1 -> submitReport(edt, view1));
        btnDialogCancel.setText("Đóng".toUpperCase());
        btnDialogCancel.setOnClickListener(this::onCloseClick);
      }

      private void submitReport(EditText edt, View view) {
        String content = edt.getText().toString().trim();
        // The trimmed text must be longer than 10 characters, so exactly 10 is rejected with an
        // error message and the dialog stays open.
        if (content.length() > 10) {
          // The subject and lesson titles are appended so the report identifies which quiz it
          // concerns.
          ReportSender.sendQuizError(activity, content + " - " + subject.getTitle() + " - " + lesson.getTitle());
          showMessage(R.string.msg_success_feedback);
          dismiss();
        } else {
          showMessage(R.string.msg_error_feedback);
        }
      }

      private void onCloseClick(View view) {
        dismiss();
      }
    }.show();
  }
}
