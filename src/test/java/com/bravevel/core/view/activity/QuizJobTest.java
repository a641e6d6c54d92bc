package com.bravevel.core.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigManager;
import unnamed.Host;
import unnamed.HostTest;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class QuizJobTest extends HostTest {

    /**
     * Reads the data of the last loadDataWithBaseURL call that the Robolectric WebView shadow
     * recorded; content loaded in any other way is not seen here.
     */
    static String web(View root, int id) {
        return shadowOf((WebView) root.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    static String server(String path) throws Exception {
        // Reads the whole body as UTF-8 by opening the URL directly, so a missing path throws from
        // openStream; the polling loop in theoryThenQuiz turns that into false.
        return new String(new URL("http://127.0.0.1:8765/" + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Taps a row of the quiz list and starts the quiz it opens, until its questions or the resume dialog show. */
    static ActivityController<QuestionActivity> openQuestions(Activity quizzes, int row) throws Exception {
        RecyclerView list = quizzes.findViewById(R.id.rcv_quiz);
        Host.runUntil(() -> list.getChildCount() > row, 10000);
        // The dialog showing before the click is kept, so that a newly shown resume dialog can be
        // told apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(row).performClick();
        // The started activity is rebuilt from the recorded intent and set up through a
        // controller, so callers can later pause, stop and destroy it to make it save its result.
        ActivityController<QuestionActivity> questions = Robolectric.buildActivity(QuestionActivity.class,
                shadowOf(quizzes.getApplication()).getNextStartedActivity()).setup();
        ViewPager pager = questions.get().findViewById(R.id.view_pager);
        // The wait ends when the pager gets its adapter (a fresh quiz) or a new dialog appears (a
        // saved quiz asking to resume), whichever comes first within ten seconds.
        Host.runUntil(() -> pager.getAdapter() != null || ShadowDialog.getLatestDialog() != before, 10000);
        Host.run(200);
        return questions;
    }

    static View page(QuestionActivity questions, int index) {
        // A fragment exists under this tag only for pages the pager has created; for any other
        // index, page is null and getView throws.
        Fragment page = questions.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
        return page.getView();
    }

    /** A theory book's lesson: theory, then its quizzes from the quiz server; a quiz answered, timed, hinted, reported and saved. */
    @Test
    public void theoryThenQuiz() throws Exception {
        Host.startServer();
        LessonActivity book = Host.launch(LessonActivity.class, LessonJobTest.bookIntent(2));
        // Book 2 is the theory book, and its lesson row opens a dialog whose theory button leads
        // to the theory page.
        LessonJobTest.shownPart(book).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_theory).performClick();
        Activity theory = Host.follow();
        assertTrue(web(theory.getWindow().getDecorView(), R.id.web_view).contains("Tập hợp được viết trong dấu ngoặc nhọn"));
        Host.run(1000);
        // After a second on the theory page, its quiz button opens the lesson's quiz list.
        Host.tap(theory.findViewById(R.id.btn_quiz));

        Activity quizzes = Host.follow();
        // Row 1 is Tập hợp - Đề 2, the two-question quiz, which matches the Câu 2/2 counter below.
        ActivityController<QuestionActivity> run = openQuestions(quizzes, 1);
        assertTrue(Host.texts(quizzes).containsAll(Arrays.asList("Tập hợp - Đề 1", "4 câu", "Tập hợp - Đề 2", "2 câu")));
        QuestionActivity questions = run.get();
        View first = page(questions, 0);
        // The picture links point at the quiz image server.
        assertTrue(web(first, R.id.web_view).contains(
                "src=\"http://127.0.0.1:8765/storage/quiz%2Fimg.local_%23_toan6_%23_tap-hop-m.png?alt=media\""));

        Host.tap(first.findViewById(R.id.btn_answer2));
        Host.tap(first.findViewById(R.id.btn_check_answer));
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_check).getVisibility());
        Host.run(2000);
        // The pattern allows 00:02 or 00:03, because looper time already ran before this
        // two-second wait.
        assertTrue(((TextView) questions.findViewById(R.id.tv_time)).getText().toString().matches("00:0[23]"));

        // The jump grid, then a hint spent on the solution.
        ((RecyclerView) questions.findViewById(R.id.rcv_question_fast)).getChildAt(1).performClick();
        assertTrue(Host.texts(questions).contains("Câu 2/2"));
        View second = page(questions, 1);
        Host.tap(second.findViewById(R.id.btn_solution));
        // Opening the solution leaves the hint count at 4.
        assertEquals(4, ConfigManager.getHintCount(questions));
        assertTrue(web(second, R.id.web_view_solution).contains("Các số chẵn nhỏ hơn 5 là 0, 2, 4."));
        // A picture whose extension is in capitals is rewritten too.
        assertTrue(web(second, R.id.web_view_solution).contains(
                "src=\"http://127.0.0.1:8765/storage/quiz%2Fimg.local_%23_toan6_%23_so-chan.png?alt=media\""));
        // With hints set to zero, the next solution request is refused with a toast and the
        // solution is not shown.
        ConfigManager.applyHint(questions, 0);
        Host.tap(first.findViewById(R.id.btn_solution));
        assertEquals("Bạn đã hết lượt xem lời giải", ShadowToast.getTextOfLatestToast());
        // The suggestion popup still opens with its hint text while no hints are left.
        Host.tap(second.findViewById(R.id.btn_solution_suggestion));
        assertTrue(web(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.web_view).contains("0 cũng là số chẵn."));

        // Report an error: sent to the report server.
        Host.tap(questions.findViewById(R.id.btn_report_error_quiz));
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.edt_content)).setText("Đáp án câu 2 bị sai");
        Host.tap(report.findViewById(R.id.btn_dialog_ok));
        // The report is sent in the background, so the file is polled for up to five seconds. The
        // stored line joins the text, the subject title and the lesson title with " - ".
        Host.runUntil(() -> {
            try {
                return server("REPORT-ANDROID/QUIZ-ERROR.json").contains("Đáp án câu 2 bị sai - Toán 6 - Tập hợp. Phần tử của tập hợp");
            } catch (Exception e) {
                return false;
            }
        }, 5000);
        assertTrue(server("REPORT-ANDROID/QUIZ-ERROR.json").contains("Đáp án câu 2 bị sai"));

        // Leaving saves the result; the quiz list shows the score.
        run.pause().stop().destroy();
        // Destroying the question activity saves the result, after which the quiz's row shows 1, 0
        // and 2 among its texts.
        Host.run(100);
        assertTrue(Host.texts(((RecyclerView) quizzes.findViewById(R.id.rcv_quiz)).getChildAt(1)).containsAll(Arrays.asList("1", "0", "2")));

        // Loaded again, the list shows each quiz once.
        ((QuizActivity) quizzes).loadData();
        // A second loadData must not add duplicate rows: two quizzes still give two rows.
        Host.run(1000);
        assertEquals(2, ((RecyclerView) quizzes.findViewById(R.id.rcv_quiz)).getChildCount());
    }
}
