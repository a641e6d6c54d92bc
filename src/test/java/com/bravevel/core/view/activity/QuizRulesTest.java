/*
 * Checks quiz scoring and saving, using lessons from the shipped theory book and QuizJobTest's
 * helpers to open a quiz and find its pages. answer taps answer buttons by zero-based index and
 * then the check button. leave destroys the question activity and reads the saved QuizResult back
 * from AppDataStore, keyed by subject, lesson and the quiz from the launching intent. statuses
 * lists each question's status in order. One quiz is scored, then reopened twice: the resume
 * dialog's OK restores it, and its cancel starts it over.
 */
package com.bravevel.core.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bravevel.core.model.Lesson;
import com.bravevel.core.model.Question;
import com.bravevel.core.model.Quiz;
import com.bravevel.core.model.QuizResult;
import com.bravevel.core.model.Subject;
import com.bravevel.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppDataStore;
import unnamed.Host;
import unnamed.HostTest;
import unnamed.R;
import unnamed.SubjectApp;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest extends HostTest {

    /** A lesson of the shipped theory book. */
    static Lesson lesson(int index) throws Exception {
        // Unlike ExerciseJobTest.lesson, no folder link is set on the lesson.
        ArrayList<Lesson> lessons = new Gson().fromJson(FileUtils.readAsset(RuntimeEnvironment.getApplication(),
                "data/toan6/lt/ToanLTCoBan6.zip"), new TypeToken<ArrayList<Lesson>>() {}.getType());
        return lessons.get(index);
    }

    static void answer(QuestionActivity questions, int page, int... buttons) {
        View view = QuizJobTest.page(questions, page);
        // Indices are zero-based, so 0 is btn_answer1 and only 0 to 2 are valid; several indices
        // tick several answers before a single check.
        int[] ids = {R.id.btn_answer1, R.id.btn_answer2, R.id.btn_answer3};
        for (int button : buttons) Host.tap(view.findViewById(ids[button]));
        Host.tap(view.findViewById(R.id.btn_check_answer));
    }

    static QuizResult leave(ActivityController<QuestionActivity> run, Subject subject, Lesson lesson) {
        // The result is written as the activity goes down, so the store is read only after
        // destroy.
        run.pause().stop().destroy();
        // The quiz key is the KEY_BUNDLE_QUIZ extra of the launching intent, the same quiz the
        // activity received.
        Quiz quiz = run.getIntent().getParcelableExtra("KEY_BUNDLE_QUIZ");
        return AppDataStore.getQuizResult(run.get(), subject, lesson, quiz);
    }

    static List<Integer> statuses(QuizResult result) {
        List<Integer> out = new ArrayList<>();
        for (Question question : result.getArrQuestion()) out.add(question.getStatus());
        return out;
    }

    /** Scoring of single and multiple choice; a saved quiz resumes where it was left, or is redone from zero. */
    @Test
    public void scoringResumeAndRedo() throws Exception {
        Host.startServer();
        Subject toan6 = SubjectApp.getApp().subjectList.get(0);
        Lesson lesson = lesson(1);
        Activity quizzes = Host.launch(QuizActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("KEY_BUNDLE_SUBJECT", toan6).putExtra("KEY_BUNDLE_LESSON", lesson));

        ActivityController<QuestionActivity> run = QuizJobTest.openQuestions(quizzes, 0);
        QuestionActivity questions = run.get();
        // Checking page 2 with nothing ticked does nothing, so its v_check stays hidden.
        Host.tap(QuizJobTest.page(questions, 2).findViewById(R.id.btn_check_answer));
        assertEquals(View.GONE, QuizJobTest.page(questions, 2).findViewById(R.id.v_check).getVisibility());
        answer(questions, 0, 1);       // single choice, the right answer
        // Multiple choice, exactly the right answers; the first is ticked before the page is built
        // again, as the pager does with a page that leaves its window.
        Host.tap(QuizJobTest.page(questions, 1).findViewById(R.id.btn_answer1));
        FragmentManager fragments = questions.getSupportFragmentManager();
        Fragment page = fragments.findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        // Detach and attach throw away and rebuild the page's view. Page 1 is scored right below
        // only if the tick on answer 1 survives the rebuild, since answer then adds only index 2.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        answer(questions, 1, 2);
        answer(questions, 2, 0);       // single choice, a wrong answer
        answer(questions, 3, 0, 1, 2); // multiple choice, every answer ticked: one of them is wrong
        ((ViewPager) questions.findViewById(R.id.view_pager)).setCurrentItem(3);
        QuizResult result = leave(run, toan6, lesson);
        assertEquals(2, result.getCorrect());
        assertEquals(2, result.getError());
        // Status 1 marks the two pages answered right and 2 the two answered wrong, matching the
        // counts of 2 and 2.
        assertEquals(Arrays.asList(1, 1, 2, 2), statuses(result));

        // Resume: the page and the ticks come back.
        run = QuizJobTest.openQuestions(quizzes, 0);
        // OK on the resume dialog keeps the saved state.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok));
        Host.run(200);
        questions = run.get();
        assertTrue(Host.texts(questions).contains("Câu 4/4"));
        View first = QuizJobTest.page(questions, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_check).getVisibility());
        result = leave(run, toan6, lesson);
        assertEquals(Arrays.asList(1, 1, 2, 2), statuses(result));
        // Answer 2 on page 1, ticked after the rebuild, is still stored as checked.
        assertTrue(result.getArrQuestion().get(1).getArrAnswer().get(2).isCheck());

        // Redo: counts, page and answers start again.
        run = QuizJobTest.openQuestions(quizzes, 0);
        // Cancel discards the saved state: the counter is back at Câu 1/4, and after leaving, both
        // counts and every status are 0.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel));
        Host.run(200);
        assertTrue(Host.texts(run.get()).contains("Câu 1/4"));
        result = leave(run, toan6, lesson);
        assertEquals(0, result.getCorrect() + result.getError());
        assertEquals(Arrays.asList(0, 0, 0, 0), statuses(result));
    }

    /** A lesson without quizzes on the server shows the error with a reload button that asks again. */
    @Test
    public void missingQuizListOffersReload() throws Exception {
        Host.startServer();
        Activity quizzes = Host.launch(QuizActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("KEY_BUNDLE_SUBJECT", SubjectApp.getApp().subjectList.get(0)).putExtra("KEY_BUNDLE_LESSON", lesson(4)));
        // Lesson 4 has no quizzes on the server, so the list ends in the error layout.
        View error = quizzes.findViewById(R.id.layout_error);
        Host.runUntil(() -> error.getVisibility() == View.VISIBLE, 10000);
        quizzes.findViewById(R.id.btn_reload).performClick();
        // Progress is checked right after the click, before any looper run, and then the error is
        // awaited again.
        assertEquals(View.VISIBLE, quizzes.findViewById(R.id.layout_progress).getVisibility());
        Host.runUntil(() -> error.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
