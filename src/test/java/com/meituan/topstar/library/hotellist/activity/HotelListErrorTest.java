/*
 * Checks that a hotel search list opened while the StandIns servers are stopped shows the
 * loading-failure text, and that tapping the parent of that text loads the results once the
 * servers are running again. The stop must happen before open so that the list's first request
 * fails.
 */
package com.meituan.topstar.library.hotellist.activity;

import static com.meituan.topstar.library.hotel.Screens.find;
import static com.meituan.topstar.library.hotel.Screens.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.meituan.topstar.library.R;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Its own JVM: the stand-ins go down and come back on new ports, which the app's first retrofit holders must see. */
@RunWith(RobolectricTestRunner.class)
public class HotelListErrorTest {

    @Test
    public void aListWhoseServerIsDownShowsTheErrorAndLoadsOnATapOnceItIsBack() throws Exception {
        StandIns.stopAll();
        Activity list = open("mtstar://app-links.example/mtstar/hotelSearchList?SEARCH_LABEL=Palm", HotelSearchListActivity.class);
        View failure = find(list, RuntimeEnvironment.getApplication().getString(R.string.hotel_topstar_loading_failure));

        // The servers restart and the app is pointed at them before the tap, so the reload uses
        // the new ports. Tapping first would only fail again.
        StandIns.startAndPointAppAtThem(list);
        ((View) failure.getParent()).performClick();
        assertEquals(Arrays.asList("Palm Cove Hotel"), HotelListsTest.titles(list, 1, true));
    }
}
