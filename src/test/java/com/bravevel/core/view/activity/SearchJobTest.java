/*
 * Drives the search screen from the home screen: the third bottom tab is selected, the search
 * button is waited for and clicked, and the activity it starts is taken over. Two queries then run
 * against the same results list. The first must give two rows led by a known title. The second
 * must give none, so the test also checks that a later empty search clears the earlier rows and
 * shows the message view instead.
 */
package com.bravevel.core.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.core.view.fragment.RelaxJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Host;
import unnamed.HostTest;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends HostTest {

    @Test
    public void searchFromRelaxListsHitsOrSaysNoneFound() throws Exception {
        Activity main = RelaxJobTest.start();
        ((ViewGroup) main.findViewById(R.id.ntb)).getChildAt(2).performClick();
        View open = main.findViewById(R.id.btn_search);
        assertTrue(Host.runUntil(open::isShown, 10000));
        open.performClick();
        Activity search = Host.follow();
        RecyclerView results = search.findViewById(R.id.rcv_data);

        ((EditText) search.findViewById(R.id.edt_search)).setText("mẹo");
        search.findViewById(R.id.imv_search).performClick();
        // Waits for the first rows to arrive, then runs a little longer so that any later rows
        // land before the exact count of 2 is checked.
        assertTrue(Host.runUntil(() -> results.getAdapter().getItemCount() > 0, 10000));
        Host.run(200);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("Mẹo tính nhẩm nhanh lớp 6",
                ((TextView) results.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        ((EditText) search.findViewById(R.id.edt_search)).setText("thiên văn");
        search.findViewById(R.id.imv_search).performClick();
        TextView message = search.findViewById(R.id.layout_message);
        assertTrue(Host.runUntil(message::isShown, 10000));
        assertEquals("Không tìm thấy", message.getText().toString());
        // The empty result must also have emptied the adapter, not just shown the message over the
        // two earlier rows.
        assertEquals(0, results.getAdapter().getItemCount());
    }
}
