package com.bravevel.core.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.core.model.Sub;
import com.bravevel.core.model.Subject;
import com.bravevel.core.model.SubjectMini;
import com.bravevel.core.view.adapter.LessonAdapter;
import com.bravevel.utils.FileUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppDataStore;
import unnamed.Host;
import unnamed.HostTest;
import unnamed.R;
import unnamed.SubjectApp;

@RunWith(RobolectricTestRunner.class)
public class LessonJobTest extends HostTest {

    static Intent bookIntent(int book) {
        Subject toan6 = SubjectApp.getApp().subjectList.get(0);
        return new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class)
                .putExtra("KEY_BUNDLE_SUBJECT", toan6)
                .putExtra("KEY_BUNDLE_SUBJECT_MINI", toan6.getArrSubjectMini().get(book));
    }

    /** The lessons of the part on screen, once the shipped file is read. */
    static RecyclerView shownPart(LessonActivity book) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        for (Fragment page : book.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) list[0] = page.getView().findViewById(R.id.rcv_data);
        }
        Host.runUntil(() -> list[0].getChildCount() > 0, 5000);
        return list[0];
    }

    static int marker(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.v_last_read).getVisibility();
    }

    /** A book shows its parts as pages of the shipped lessons; a lesson opens its exercises and becomes the last read. */
    @Test
    public void bookShowsPartsAndMarksLastRead() throws Exception {
        Host.startServer();
        LessonActivity book = Host.launch(LessonActivity.class, bookIntent(0));
        RecyclerView part = shownPart(book);
        // The book's two parts; algebra holds the file's lessons 0 to 54.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) book.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(Host.texts(book).containsAll(java.util.Arrays.asList("Đại Số", "Hình Học", "Bài 1. Tập hợp. Phần tử của tập hợp")));
        assertEquals(55, part.getAdapter().getItemCount());

        part.getChildAt(1).performClick();
        assertTrue(Host.follow() instanceof ExerciseActivity);
        Host.run(1100);
        SubjectMini sgk = SubjectApp.getApp().subjectList.get(0).getArrSubjectMini().get(0);
        assertEquals(1, AppDataStore.getLastReadLesson(book, sgk));
        assertEquals(View.VISIBLE, marker(part, 1));

        // A lesson with one exercise opens it at once; the marker moves to it.
        part.getChildAt(3).performClick();
        assertTrue(Host.follow() instanceof ExerciseDetailsActivity);
        Host.run(1100);
        assertEquals(View.GONE, marker(part, 1));
        assertEquals(View.VISIBLE, marker(part, 3));

        // The next visit reads the marker back; another book keeps its own.
        assertEquals(View.VISIBLE, marker(shownPart(Host.launch(LessonActivity.class, bookIntent(0))), 3));
        RecyclerView theory = shownPart(Host.launch(LessonActivity.class, bookIntent(2)));
        assertEquals(View.GONE, marker(theory, 1));
    }

    /** A part whose page loses its view and gets it back, as the pager does to a page far off, reads its lessons again. */
    @Test
    public void rebuiltPartReadsAgain() throws Exception {
        Host.startServer();
        LessonActivity book = Host.launch(LessonActivity.class, bookIntent(0));
        shownPart(book);
        Fragment algebra = book.getSupportFragmentManager().getFragments().get(0);
        algebra.setUserVisibleHint(false);
        book.getSupportFragmentManager().beginTransaction().detach(algebra).commitNow();
        book.getSupportFragmentManager().beginTransaction().attach(algebra).commitNow();
        algebra.setUserVisibleHint(true);
        assertEquals(55, shownPart(book).getAdapter().getItemCount());
    }

    /** A part open from the first lesson shows the whole book; given lessons again, it shows those alone. */
    @Test
    public void openPartShowsWholeBook() throws Exception {
        Host.startServer();
        SubjectMini sgk = SubjectApp.getApp().subjectList.get(0).getArrSubjectMini().get(0);
        LessonActivity book = Host.launch(LessonActivity.class, bookIntent(0).putExtra("KEY_BUNDLE_SUBJECT_MINI", new SubjectMini(
                sgk.getTitle(), sgk.getLinkFile(), "", sgk.getLinkFolder(), new ArrayList<>(Arrays.asList(new Sub("Đại Số", 0, -1))))));
        RecyclerView part = shownPart(book);
        assertEquals(58, part.getAdapter().getItemCount());

        ((LessonAdapter) part.getAdapter()).setLessons(Arrays.asList(ExerciseJobTest.lesson(1), ExerciseJobTest.lesson(3)));
        Host.run(100);
        assertEquals(2, part.getChildCount());
    }

    /** A premium book whose file was downloaded earlier reads its lessons from that file. */
    @Test
    public void premiumBookReadsDownloadedFile() throws Exception {
        Host.startServer();
        SubjectApp.getApp().premium = true;
        String link = "http://127.0.0.1:8765/storage/ToanSGKCoBan6.zip";
        AppDataStore.setDownloaded(RuntimeEnvironment.getApplication(), link);
        Files.write(Paths.get(FileUtils.getStoragePath(RuntimeEnvironment.getApplication()) + "ToanSGKCoBan6.json"),
                FileUtils.readAsset(RuntimeEnvironment.getApplication(), "data/toan6/sgk/ToanSGKCoBan6.zip").getBytes(StandardCharsets.UTF_8));
        SubjectMini sgk = SubjectApp.getApp().subjectList.get(0).getArrSubjectMini().get(0);
        LessonActivity book = Host.launch(LessonActivity.class, bookIntent(0).putExtra("KEY_BUNDLE_SUBJECT_MINI",
                new SubjectMini(sgk.getTitle(), link, "ToanSGKCoBan6.json", sgk.getLinkFolder(), null)));
        assertEquals(58, shownPart(book).getAdapter().getItemCount());
    }

    /** A book whose file is not shipped says it is being written. */
    @Test
    public void missingBookSaysSo() throws Exception {
        Host.startServer();
        LessonActivity book = Host.launch(LessonActivity.class, bookIntent(1));
        Host.runUntil(() -> Host.texts(book).contains("Phần này đang biên soạn\nSẽ cập nhật trong thời gian sớm nhất"), 5000);
        assertTrue(Host.texts(book).contains("Phần này đang biên soạn\nSẽ cập nhật trong thời gian sớm nhất"));
    }
}
