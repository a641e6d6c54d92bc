/*
 * Drives the favourites screen end to end. Two shipped lessons are stored as favourites through
 * AppDataStore before the home screen starts. The home button leads to the favourites list, delete
 * mode removes the top row, and a remaining row leads to the exercise list. Lesson 3 is stored
 * after lesson 1, so with the newest first it takes row 0, the row that is deleted.
 */
package com.bravevel.core.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.core.model.Lesson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppDataStore;
import unnamed.Host;
import unnamed.HostTest;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class FavoriteJobTest extends HostTest {

    /** The home screen's favourites button lists the stored favourites, newest first; delete mode removes one. */
    @Test
    public void favouritesListAndDelete() throws Exception {
        Host.startServer();
        // Both come from ExerciseJobTest.lesson, so they carry the textbook's folder link, just as
        // a favourite saved from the exercise page does.
        Lesson first = ExerciseJobTest.lesson(1), second = ExerciseJobTest.lesson(3);
        AppDataStore.addFavoriteLesson(RuntimeEnvironment.getApplication(), first);
        AppDataStore.addFavoriteLesson(RuntimeEnvironment.getApplication(), second);
        MainTabsActivity home = Host.launch(MainTabsActivity.class, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_favorite).getVisibility());
        Host.tap(home.findViewById(R.id.btn_favorite));
        Activity favourites = Host.follow();
        RecyclerView list = favourites.findViewById(R.id.rcv_data);
        Host.run(200);
        assertTrue(Host.texts(favourites).containsAll(Arrays.asList("Yêu Thích", second.getTitle(), first.getTitle())));

        Host.tap(favourites.findViewById(R.id.imv_more));
        Host.run(100);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tv_finish).getVisibility());
        // Row 0 is the newest favourite, the second lesson, so after this delete the store should
        // hold only the first.
        list.getChildAt(0).findViewById(R.id.imv_delete).performClick();
        list.getChildAt(0).performClick(); // the row on its way out: nothing opens
        Host.run(500);
        // The 500 ms run lets the removal settle, leaving one row in the adapter and one entry in
        // the store.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(first.getTitle(), AppDataStore.getFavoriteLessons(favourites).get(0).getTitle());
        assertEquals(1, AppDataStore.getFavoriteLessons(favourites).size());
        // Finishing delete mode hides the delete icon again, checked on the one row that remains.
        Host.tap(favourites.findViewById(R.id.tv_finish));
        Host.run(100);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imv_delete).getVisibility());

        // A favourite opens its exercises.
        list.getChildAt(0).performClick();
        assertTrue(Host.follow() instanceof ExerciseActivity);
    }
}
