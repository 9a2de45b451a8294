/*
 * Starts the StandIns servers, opens WeeklyBestHotelListActivity and checks its title. It then
 * polls the main looper until the list's adapter holds three BestHotelBean items, which must have
 * hotel ids 5, 1 and 9 in that order.
 */
package com.meituan.topstar.library.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.homepage.bean.BestHotelBean;
import com.sankuai.topstar.app.StandIns;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class WeeklyBestHotelListActivityTest {

    @Test
    public void listsThePastWeeklyBestHotelsFromTheStandIn() throws Exception {
        ShadowChoreographer.setPaused(true);
        StandIns.startAndPointAppAtThem(RuntimeEnvironment.getApplication());
        try {
            WeeklyBestHotelListActivity activity = Robolectric.buildActivity(WeeklyBestHotelListActivity.class).setup().get();
            assertEquals(activity.getString(R.string.hotel_topstar_home_page_title_best_list),
                    ((TextView) activity.findViewById(R.id.title_button)).getText().toString());
            ListView list = (ListView) activity.findViewById(android.R.id.list);
            // Polls for at most 60 s of wall time. Each round steps 16 ms of looper time and
            // sleeps 20 ms so the network answer can arrive; on timeout, the assertion below fails
            // and shows the ids seen so far.
            long end = System.currentTimeMillis() + 60000;
            while (hotelIds(list).size() < 3 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                Thread.sleep(20);
            }
            // The ids are not in numeric order, so this checks the adapter's order as it holds the
            // items rather than a sorted one.
            assertEquals("[5, 1, 9]", hotelIds(list).toString());
        } finally {
            // Stopping in finally means a failed assertion does not leave the servers running for
            // later tests.
            StandIns.stopAll();
        }
    }

    private static List<Long> hotelIds(ListView list) {
        List<Long> ids = new ArrayList<>();
        // The adapter is read again on every step, only BestHotelBean items count, and a null
        // adapter gives no ids.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof BestHotelBean) {
                ids.add(((BestHotelBean) list.getAdapter().getItem(i)).getHotelId());
            }
        }
        return ids;
    }
}
