/*
 * Checks how the news adapter merges pages of videos. A launched search screen supplies the
 * adapter, an observer keeps a running row total from insert and remove notifications, and four
 * pages are added in turn. At each check the total must match getItemCount, so the notifications
 * have to describe exactly the rows each call changed.
 */
package com.bravevel.core.view.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.core.config.ConfigRelax;
import com.bravevel.core.view.activity.SearchActivity;
import com.bravevel.model.YoutubeObj;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Host;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class NewsAdapterTest {

    /**
     * Builds a page whose items use the given string as both id and title, all with view type 3
     * and one like, so only the ids tell them apart.
     */
    private static ArrayList<YoutubeObj> page(String... ids) {
        ArrayList<YoutubeObj> items = new ArrayList<>();
        for (String id : ids) {
            YoutubeObj item = new YoutubeObj();
            item.setId(id);
            item.setTitle(id);
            item.setLikeCount("1");
            item.setViewType(3);
            items.add(item);
        }
        return items;
    }

    @Test
    public void pagesSkipShownIdsAndReportTheRowsTheyChange() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("KEY_BUNDLE_CONFIG_RELAX", new ConfigRelax());
        RecyclerView feed = Host.launch(SearchActivity.class, intent).findViewById(R.id.rcv_data);
        NewsAdapter adapter = (NewsAdapter) feed.getAdapter();
        // A one-element array, so the anonymous observer can change the total that the test reads.
        int[] rows = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                rows[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                rows[0] -= count;
            }
        });
        adapter.addItems(page("a", "b"), true);
        adapter.addItems(page("a", "b", "c"), true);
        // Of the second page only c is new, so the three videos and one extra row give 4; the
        // observer total matches only if the repeated a and b caused no notifications.
        assertEquals(4, adapter.getItemCount());
        assertEquals(4, rows[0]);
        // Without a footer to drop, the last item stays
        adapter.addItems(page("d"), false);
        adapter.addItems(page("e"), false);
        // Traced: d, with the flag off, takes the place of the extra row (still 4), and e finds no
        // such row to drop, so d stays and the count reaches 5.
        assertEquals(5, adapter.getItemCount());
        assertEquals(5, rows[0]);
        Host.run(200);
    }
}
