/*
 * Opens TopStarSearchActivity from its route and checks where each part of the page leads by
 * routing the intents it starts. A typed keyword leads to HotelSearchListActivity and a city name
 * to HotelCategoryListActivity. The nearby block leads to a toast when no position is set, or to
 * HotelNearbyListActivity once Screens.locateAt has run. nearbyBlock finds the clickable view of
 * that block.
 */
package com.meituan.topstar.library.search;

import static com.meituan.topstar.library.hotel.Screens.find;
import static com.meituan.topstar.library.hotel.Screens.routeOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.hotel.Screens;
import com.meituan.topstar.library.hotellist.activity.HotelCategoryListActivity;
import com.meituan.topstar.library.hotellist.activity.HotelNearbyListActivity;
import com.meituan.topstar.library.hotellist.activity.HotelSearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search page from its route; the stand-ins stay up for the JVM. */
@RunWith(RobolectricTestRunner.class)
public class TopStarSearchActivityTest {

    private static TopStarSearchActivity openSearch() {
        return Screens.open("mtstar://hotelapp.example/mtstar/hotel/search", TopStarSearchActivity.class);
    }

    @Test
    public void aKeywordOpensTheResultListAndASupportedCityItsHotelList() throws Exception {
        TopStarSearchActivity activity = openSearch();
        ((EditText) activity.findViewById(R.id.searchbar_condition)).setText("Palm");
        // The search button passes the field's text unchanged as SEARCH_LABEL.
        activity.findViewById(R.id.searchbar_search).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelSearchListActivity.class.getName(), routeOf(results));
        assertEquals("Palm", results.getData().getQueryParameter("SEARCH_LABEL"));

        // getNextStartedActivity takes started intents in order, so the city intent is read only
        // after the search intent has been taken.
        find(activity, "Sanya").performClick();
        Intent cityList = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelCategoryListActivity.class.getName(), routeOf(cityList));
        assertEquals("30", cityList.getData().getQueryParameter("cityId"));

        // not located: the nearby block asks for the location instead of opening the list
        nearbyBlock(activity).performClick();
        assertEquals("\u8bf7\u5f00\u542f\u624b\u673a\u5b9a\u4f4d\u8bd5\u8bd5\uff1f", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNearbyBlockShowsTheHotelNearestTheLocatedUserAndOpensTheNearbyList() throws Exception {
        // The position is set before the page opens, so the block shows the nearest hotel and
        // leads to the list instead of the toast.
        Screens.locateAt(31.2304, 121.4737);
        TopStarSearchActivity activity = openSearch();
        // Looks up the nearest hotel's name on the page; the returned view is not used.
        find(activity, "Bund Heritage Hotel");
        nearbyBlock(activity).performClick();
        assertEquals(HotelNearbyListActivity.class.getName(), routeOf(shadowOf(activity).getNextStartedActivity()));
    }

    private static View nearbyBlock(TopStarSearchActivity activity) {
        View block = activity.findViewById(R.id.search_marquee);
        // search_marquee may not carry the listener itself, so parents are climbed to the first
        // view that has one. The loop relies on such an ancestor existing.
        while (!block.hasOnClickListeners()) {
            block = (View) block.getParent();
        }
        return block;
    }
}
