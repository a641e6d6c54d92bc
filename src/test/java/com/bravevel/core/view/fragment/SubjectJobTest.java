/*
 * Checks the subject page of the home tabs. The home activity is launched directly, the subject
 * list is found among its fragments, and its row count must equal the application's subject list.
 * The first row is expanded and one of its books is opened into the lesson screen. Then the row
 * two from the end, a subject without books, is scrolled into view and must start a view intent
 * for a store page.
 */
package com.bravevel.core.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.core.view.activity.LessonActivity;
import com.bravevel.core.view.activity.MainTabsActivity;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Host;
import unnamed.HostTest;
import unnamed.R;
import unnamed.SubjectApp;

@RunWith(RobolectricTestRunner.class)
public class SubjectJobTest extends HostTest {

    /** The home screen's subject page lists every subject with its books; a book opens its lessons, "vanmau" its store page. */
    @Test
    public void subjectPageOpensBooksAndStorePages() throws Exception {
        Host.startServer();
        MainTabsActivity home = Host.launch(MainTabsActivity.class, null);
        // The loop keeps the last SubjectFragment it finds; the copy into rcv follows because a
        // lambda can only capture an effectively final local.
        RecyclerView list = null;
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof SubjectFragment) list = page.getView().findViewById(R.id.rcv_data);
        }
        RecyclerView rcv = list;
        // The wait's result is not asserted; the count check below fails instead if no rows came.
        Host.runUntil(() -> rcv.getChildCount() > 0, 5000);
        int count = rcv.getAdapter().getItemCount();
        assertEquals(SubjectApp.getApp().subjectList.size(), count);

        // Grade 6 maths has no advanced books: those null slots are dropped, so three books show.
        View row = rcv.getChildAt(0);
        assertEquals(Arrays.asList("Toán 6", "SGK", "SBT", "Lý Thuyết & Trắc Nghiệm"), Host.texts(row));
        row.performClick();
        // A row click expands its panel of books.
        assertTrue(((ExpandableLinearLayout) row.findViewById(R.id.expand)).isExpanded());
        // The first book label opens a lesson screen that shows the book's full name.
        row.findViewById(R.id.tv_sub_mini_1).performClick();
        Activity book = Host.follow();
        assertTrue(book instanceof LessonActivity);
        assertTrue(Host.texts(book).contains("Sách Giáo Khoa"));

        // A subject without books: no app installed, so its store page opens.
        Host.run(600);
        rcv.scrollToPosition(count - 2);
        Host.run(100);
        // count - 2 is where the bookless subject is expected, second to last in the list.
        View vanmau = rcv.findViewHolderForAdapterPosition(count - 2).itemView;
        assertEquals(Arrays.asList("Văn Mẫu"), Host.texts(vanmau));
        vanmau.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.vanmau", store.getDataString());
    }
}
