/*
 * Drives the app through a second start with a changed signing key, a book without shipped data,
 * and a quiz question's error report, then reads what reached the local server. openBook finds the
 * subject list on the home screen, taps a book in a row and follows the activity that starts. The
 * error report must refuse short text, then send longer text with subject and lesson appended.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.Signature;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.base.R;
import com.bravevel.core.view.activity.MainTabsActivity;
import com.bravevel.core.view.activity.QuestionActivity;
import com.bravevel.core.view.fragment.SubjectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reports ReportSender sends from the start, a book's sections and a quiz (feedback and spam: see the home and chat tests). */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest extends HostTest {

    /**
     * Waits up to 5 s for the row to exist, taps the given view inside it, launches the started
     * activity and runs 2 s of looper time.
     */
    static Activity openBook(MainTabsActivity home, int row, int book) throws Exception {
        RecyclerView subjects = null;
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            // The last SubjectFragment found wins; other pages keep the earlier result.
            subjects = page instanceof SubjectFragment ? page.getView().findViewById(R.id.rcv_data) : subjects;
        }
        // Copied into an effectively final local so the lambda below may read it.
        RecyclerView list = subjects;
        Host.runUntil(() -> list.getChildCount() > row, 5000);
        list.getChildAt(row).findViewById(book).performClick();
        Activity opened = Host.follow();
        Host.run(2000);
        return opened;
    }

    @Test
    public void reports() throws Exception {
        // home() resets the server and passes the first splash, so the signature change below only
        // affects the next open.
        MainTabsActivity home = Host.home();
        // The next open checks the app's signing key against the config's.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
        // The screen this second open reaches is not used; the open is needed only for the key
        // check and its report.
        Host.afterSplash(null);

        // A book whose data is not shipped yet reports the app's info once.
        openBook(home, 1, R.id.tv_sub_mini_1);

        // A quiz question's error report: too short is refused, longer is sent with subject and lesson.
        Activity lessons = openBook(home, 0, R.id.tv_sub_mini_3);
        ((RecyclerView) lessons.findViewById(R.id.rcv_data)).getChildAt(1).performClick();
        // Tapping a lesson row shows a dialog; its quiz button starts the quiz list, which
        // follow() then launches.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_quiz).performClick();
        RecyclerView quizzes = Host.follow().findViewById(R.id.rcv_quiz);
        Host.runUntil(() -> quizzes.getChildCount() > 0, 5000);
        quizzes.getChildAt(0).performClick();
        QuestionActivity question = (QuestionActivity) Host.follow();
        Host.run(2000);
        question.findViewById(R.id.btn_report_error_quiz).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText content = dialog.findViewById(R.id.edt_content);
        content.setText("Sai đáp án");
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // The first text is refused: the dialog stays open and the error toast shows.
        assertTrue(dialog.isShowing());
        assertEquals(question.getString(R.string.msg_error_feedback), ShadowToast.getTextOfLatestToast());
        content.setText("Đáp án câu 2 bị sai");
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(question.getString(R.string.msg_success_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(question.findViewById(R.id.layout_message).isShown());
        // Gives the background send one more second to reach the local server before it is read.
        Host.run(1000);

        String reports = Host.http("GET", "REPORT-ANDROID.json", null);
        // (?s) lets the dots cross line breaks, so the key name and a later "… - Device:… - Token:
        // …" string may sit on different lines.
        assertTrue(reports, reports.matches("(?s).*\"KEYHASH\".*\"[^\"]+ - Device:[^\"]* - Token: [^\"]*\".*"));
        // The sent text is the typed content, then subject, then lesson, each after " - ".
        assertTrue(reports, reports.contains("Đáp án câu 2 bị sai - Toán 6 - Tập hợp. Phần tử của tập hợp - Device:"));
        String appInfo = Host.http("GET", "REPORT-ANDROID/UNZIP.json", null);
        // Splitting on "Device:" gives 2 pieces for one occurrence and 3 for two, so this holds
        // only when the app info was sent once.
        assertEquals(appInfo, 2, appInfo.split("Device:").length);
    }
}
