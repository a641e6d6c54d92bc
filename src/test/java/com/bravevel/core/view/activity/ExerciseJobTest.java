package com.bravevel.core.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.core.model.Lesson;
import com.bravevel.core.view.adapter.ExerciseAdapter;
import com.bravevel.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppDataStore;
import unnamed.Host;
import unnamed.HostTest;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ExerciseJobTest extends HostTest {

    /** A lesson of the shipped book, as LessonFragment hands it on. */
    public static Lesson lesson(int index) throws Exception {
        ArrayList<Lesson> lessons = new Gson().fromJson(FileUtils.readAsset(RuntimeEnvironment.getApplication(),
                "data/toan6/sgk/ToanSGKCoBan6.zip"), new TypeToken<ArrayList<Lesson>>() {}.getType());
        lessons.get(index).setLinkFolder("file:///android_asset/data/toan6/sgk/");
        return lessons.get(index);
    }

    /** The exercise list opens the exercise page, which shows it and acts on it. */
    @Test
    public void exercisePageShowsAndActs() throws Exception {
        Host.startServer();
        Lesson lesson = lesson(1);
        ExerciseActivity list = Host.launch(ExerciseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExerciseActivity.class).putExtra("KEY_BUNDLE_LESSON", lesson));
        Host.run(600);
        assertEquals(Arrays.asList(lesson.getTitle(), "Bài 1 (trang 6)", "Bài 2 (trang 6)", "Bài 3 (trang 6)"), Host.texts(list));
        // Given its exercises again, the list shows each once.
        ((ExerciseAdapter) ((RecyclerView) list.findViewById(R.id.rcv_data)).getAdapter()).setExercises(lesson.getList());
        Host.run(100);
        assertEquals(Arrays.asList(lesson.getTitle(), "Bài 1 (trang 6)", "Bài 2 (trang 6)", "Bài 3 (trang 6)"), Host.texts(list));
        ((RecyclerView) list.findViewById(R.id.rcv_data)).getChildAt(1).performClick();
        assertEquals(1, AppDataStore.getLastReadExercise(list, lesson));
        ExerciseDetailsActivity page = (ExerciseDetailsActivity) Host.follow();
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(lesson.getList().get(1).content));

        // The in-house ad card from MORE-V2: the highest level first; a tap opens its store page.
        ViewGroup ads = page.findViewById(R.id.v_ads);
        Host.runUntil(() -> ads.getChildCount() > 0, 5000);
        assertEquals(Arrays.asList("Từ Điển Anh Việt", "Tra từ nhanh, có phát âm và ví dụ."), Host.texts(ads));
        ads.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dictionary",
                shadowOf(page.getApplication()).getNextStartedActivity().getDataString());

        // Favourite on, then off; a lesson of the same title in another book is not the favourite.
        Host.tap(page.findViewById(R.id.imv_favorite));
        assertTrue(AppDataStore.isFavoriteLesson(page, lesson));
        Lesson other = lesson(1);
        other.setLinkFolder("file:///android_asset/data/toan6/sbt/");
        assertFalse(AppDataStore.isFavoriteLesson(page, other));
        Host.tap(page.findViewById(R.id.imv_favorite));
        assertTrue(AppDataStore.getFavoriteLessons(page).isEmpty());

        // Font size: stored and applied at once.
        Host.tap(page.findViewById(R.id.imv_setting_font));
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sb_font_size)).setProgress(10);
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Cỡ chữ: 20"));
        assertEquals(10, AppDataStore.getFontSize(page));
        assertEquals(20, web.getSettings().getDefaultFontSize());

        // Share as image: the host's WebView renders nothing, so it is given a rendered page's size.
        web.setMinimumWidth(320);
        web.setMinimumHeight(480);
        Host.tap(page.findViewById(R.id.imv_share));
        Intent chooser = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Copy (its button starts hidden) and the upgrade dialog.
        Host.tap(page.findViewById(R.id.imv_copy));
        assertEquals(View.GONE, page.findViewById(R.id.imv_copy).getVisibility());
        assertTrue(((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString().startsWith("Viết tập hợp các chữ cái"));
        Host.tap(page.findViewById(R.id.tv_pro));
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Nâng cấp VIP"));
    }
}
