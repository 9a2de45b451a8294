/*
 * Starts the StandIns servers but stops the hotel API at once, then opens the home page. It polls
 * until the list's last row is a TextView that shows hotel_topstar_load_error. It then checks that
 * the list holds only its headers plus that single row.
 */
package com.meituan.topstar.library.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.homepage.activity.HomePageActivity;
import com.sankuai.topstar.app.StandIns;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void aStoppedHotelStandInLeavesTheHotelListWithItsErrorRow() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        StandIns.startAndPointAppAtThem(app);
        // Only the hotel server stops, so its requests fail while the other servers still answer.
        StandIns.hotelApi().stop();
        try {
            HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class,
                    new Intent(Intent.ACTION_MAIN, Uri.parse("mtstar://app.example/mtstar/homePage"))
                            .setClass(app, HomePageActivity.class)).setup().get();
            String error = activity.getString(R.string.hotel_topstar_load_error);
            ListView list = null;
            String lastRow = null;
            // Each round steps 16 ms of looper time, looks the list up again because it may not
            // exist yet, and lays it out at 480x800 so rows get created. It then sleeps 20 ms. The
            // loop ends when the last row shows the error text or after 60 s.
            for (long end = System.currentTimeMillis() + 60000; !error.equals(lastRow) && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                list = (ListView) activity.findViewById(R.id.list);
                if (list != null) {
                    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 480, 800);
                    View last = list.getChildAt(list.getChildCount() - 1);
                    lastRow = last instanceof TextView ? ((TextView) last).getText().toString() : null;
                }
            }
            assertEquals(error, lastRow);
            // With two headers, for example, the count must be 3: the headers plus the error row,
            // and no hotel rows.
            assertEquals(list.getHeaderViewsCount() + 1, list.getCount());
        } finally {
            StandIns.stopAll();
        }
    }
}
