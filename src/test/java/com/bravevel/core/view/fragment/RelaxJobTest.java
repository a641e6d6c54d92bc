/*
 * Exercises the relax section of the home screen and supplies helpers that the other screen tests
 * reuse. start launches the splash with launch extras, page and feed locate a home fragment and
 * the visible category list, and row scrolls a list so that a position has a bound view before
 * returning it. The tests cover a pending video pinned to the top of the feed with like, share and
 * load more, then category order by use with a link selecting its tab, and last a picture feed
 * filled from several pages.
 */
package com.bravevel.core.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravevel.view.activity.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppDataStore;
import unnamed.Host;
import unnamed.HostTest;
import unnamed.PrefsHelper;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class RelaxJobTest extends HostTest {

    /** Opens the home screen from the start with the given launch extras, as a push would bring them. */
    public static Activity start(String... extras) throws Exception {
        // Extras are read as key and value pairs, so their count must be even; with none, the
        // splash starts without extras.
        Host.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Host.afterSplash(intent);
    }

    /** The home page of the given type. */
    public static Fragment page(Activity main, Class<?> type) {
        // Returns the first attached fragment of the type, or null while none is attached.
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page;
            }
        }
        return null;
    }

    /** The feed of the relax category shown now. */
    public static RecyclerView feed(Activity main) {
        // The shown category is the child fragment whose user-visible hint is set; until one is,
        // this returns null, which is why callers poll for a non-null feed.
        for (Fragment category : page(main, RelaxFragment.class).getChildFragmentManager().getFragments()) {
            if (category.getUserVisibleHint()) {
                return category.getView().findViewById(R.id.rcv_data);
            }
        }
        return null;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static View row(RecyclerView feed, int position) throws Exception {
        // Scrolling and then running the loop binds a holder at the position; for a row off
        // screen, findViewHolderForAdapterPosition could otherwise return null.
        feed.scrollToPosition(position);
        Host.run(200);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pendingVideoOnTopThenLikeShareAndLoadMore() throws Exception {
        // The id extra names a video and the title extra gives its title; the feed is then
        // expected to show this video in row 0.
        Activity main = start("id", "https://www.facebook.com/watch/videos/100000000000002", "title", "Câu đố của thầy");
        ViewPager relaxTabs = main.findViewById(R.id.viewpager);
        // Twelve rows, which the comment further down breaks into eleven videos and the footer.
        assertTrue(Host.runUntil(() -> feed(main) != null && feed(main).getAdapter().getItemCount() == 12, 15000));
        assertEquals(0, relaxTabs.getCurrentItem());
        RecyclerView feed = feed(main);

        View first = row(feed, 0);
        assertEquals("Câu đố của thầy", text(first, R.id.tv_title));
        assertEquals("140 lượt thích", text(first, R.id.tv_like));
        // Liking raises the shown count from 140 to 141 and stores true under the video id.
        first.findViewById(R.id.like_button).performClick();
        assertEquals("141 lượt thích", text(first, R.id.tv_like));
        assertTrue(AppDataStore.getBoolean(main, "100000000000002"));

        first.findViewById(R.id.btn_share).performClick();
        // The share click starts an intent that wraps the real share intent under EXTRA_INTENT,
        // and the shared text is read from that inner intent.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.facebook.com/100000000000002",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // 11 videos and the footer: the first page holds the pending one, five, then five more
        row(feed, 11).findViewById(R.id.btn_load).performClick();
        // One more row arrives from the next page, taking the count from 12 to 13.
        assertTrue(Host.runUntil(() -> feed.getAdapter().getItemCount() == 13, 10000));
    }

    @Test
    public void activeCategoriesByUseAndALinkPicksItsTab() throws Exception {
        // Stored use counts of 2 and 1 for two categories, which the expected order below puts
        // ahead of the others.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "TABS_ACTIVEimg_xemvn", 2);
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "TABS_ACTIVEimg_truyentranhhai", 1);
        Activity main = start("id", "https://truyentranhhai.com/truyen-cuoi/1.html");
        ViewPager relaxTabs = main.findViewById(R.id.viewpager);
        assertTrue(Host.runUntil(() -> relaxTabs.getAdapter() != null, 10000));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < relaxTabs.getAdapter().getCount(); i++) {
            titles.add(relaxTabs.getAdapter().getPageTitle(i).toString());
        }
        // The inactive category is left out; equal counts keep the config order
        assertEquals(Arrays.asList("Ảnh Vui", "Truyện Cười", "Video", "Truyện Tranh"), titles);
        // The link's category lands at index 1 of the ordered tabs and becomes the current one.
        assertEquals(1, relaxTabs.getCurrentItem());
    }

    @Test
    public void pictureFeedServesTheWholePoolFromTheSetHost() throws Exception {
        // With no extras, the picture feed is reached by selecting the third bottom tab and then
        // the pager's second tab.
        Activity main = start();
        ((ViewGroup) main.findViewById(R.id.ntb)).getChildAt(2).performClick();
        ViewPager relaxTabs = main.findViewById(R.id.viewpager);
        assertTrue(Host.runUntil(() -> relaxTabs.getAdapter() != null, 10000));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Batches of 2, 3 and 5 take all four pages of the pool: four pictures and the footer; the
        // like count is the page's own
        assertTrue(Host.runUntil(() -> feed(main).getAdapter().getItemCount() == 5, 15000));
        // Row 3 is the last picture, just before the footer at 4.
        View last = row(feed(main), 3);
        assertEquals("Thầy giáo dạy vẽ", text(last, R.id.tv_title));
        assertEquals("41 lượt thích", text(last, R.id.tv_like));
    }
}
