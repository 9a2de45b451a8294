/*
 * Opens the category, keyword-search and nearby hotel lists through their deep links and reads the
 * rows back through titles. titles polls each list's adapter until enough hotel rows have arrived.
 * The category test also drives CityListActivity and comes back, and the nearby test loads a
 * second page by selecting the last row. HotelListErrorTest calls titles too, so titles stays
 * static and package-private.
 */
package com.meituan.topstar.library.hotellist.activity;

import static com.meituan.topstar.library.hotel.Screens.find;
import static com.meituan.topstar.library.hotel.Screens.open;
import static com.meituan.topstar.library.hotel.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.homepage.block.list.HotelListAdapter;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;
import com.meituan.topstar.library.homepage.view.PhotoWidget;
import com.meituan.topstar.library.hotel.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stand-ins stay up for the whole JVM: the app's retrofit holders live as long as its process, as on a phone. */
@RunWith(RobolectricTestRunner.class)
public class HotelListsTest {

    @Test
    public void theCategoryListShowsTheCitysHotelsOfTheTypeAndReloadsForAPickedCity() throws Exception {
        Activity list = open("mtstar://app-links.example/mtstar/hotel/list?cityId=1&cityName=Beijing&typeId=1&typeName=verified",
                HotelCategoryListActivity.class);
        assertEquals(Arrays.asList("Lakeside Manor", "Hutong Courtyard Inn"), titles(list, 2, true));

        ((TextView) list.findViewById(R.id.title_button)).performClick();
        // The title button only queues an intent, and Screens.start builds the city picker from
        // that intent so the pick can be made here.
        Activity cities = Screens.start(shadowOf(list).getNextStartedActivity(), CityListActivity.class);
        View shanghai = find(cities, "Shanghai");
        // The city name is found as a text view, and climbing its parents up to the enclosing
        // PhotoWidget reaches the view that takes the click.
        while (!(shanghai instanceof PhotoWidget)) {
            shanghai = (View) shanghai.getParent();
        }
        shanghai.performClick();
        assertTrue(cities.isFinishing());
        // The same list activity reloads for Shanghai, so its rows and its title button change
        // without a new list screen.
        assertEquals(Arrays.asList("Bund Heritage Hotel", "French Concession Villa"), titles(list, 2, true));
        assertEquals("Shanghai", ((TextView) list.findViewById(R.id.title_button)).getText().toString());
    }

    @Test
    public void theSearchListShowsTheHotelsNamedByTheKeywordAndSaysSoWhenNoneIs() throws Exception {
        Activity list = open("mtstar://app-links.example/mtstar/hotelSearchList?SEARCH_LABEL=Palm", HotelSearchListActivity.class);
        assertEquals(Arrays.asList("Palm Cove Hotel"), titles(list, 1, true));
        assertEquals("Palm(1)", ((TextView) list.findViewById(R.id.title_button)).getText().toString());

        Activity none = open("mtstar://app-links.example/mtstar/hotelSearchList?SEARCH_LABEL=Igloo", HotelSearchListActivity.class);
        find(none, RuntimeEnvironment.getApplication().getString(R.string.hotel_topstar_list_empty));
        // A keyword with no hits shows the empty-list text in the page, raises the no-result toast
        // and leaves a count of 0 next to the keyword.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hotel_topstar_no_result), ShadowToast.getTextOfLatestToast());
        assertEquals("Igloo(0)", ((TextView) none.findViewById(R.id.title_button)).getText().toString());
    }

    @Test
    public void theNearbyListPagesThroughTheHotelsNearestTheLocatedPositionFirst() throws Exception {
        Screens.locateAt(31.2304, 121.4737);
        Activity list = open("mtstar://app-links.example/mtstar/hotelNearbyList", HotelNearbyListActivity.class);
        // ended is false here because the first page holds only 10 of the 13 hotels, so no end
        // marker is expected yet.
        List<String> first = titles(list, 10, false);
        assertEquals(Arrays.asList("Bund Heritage Hotel", "French Concession Villa", "Riverside Family Hotel"), first.subList(0, 3));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hotel_topstar_hotel_nearby_tip, 13),
                ((TextView) list.findViewById(R.id.tips)).getText().toString());

        MainPageHotelListView rows = (MainPageHotelListView) list.findViewById(R.id.list);
        // Selecting the last row acts as a scroll to the bottom, which must load the rest: all 13
        // hotels followed by the end marker, with the first 10 unchanged.
        rows.setSelection(rows.getAdapter().getCount() - 1);
        List<String> all = titles(list, 13, true);
        assertEquals(first, all.subList(0, 10));
        assertEquals("Palm Cove Hotel", all.get(12));
    }

    /** The hotel rows' titles once at least count rows are there (and, if ended, the list says it has no more). */
    static List<String> titles(Activity activity, int count, boolean ended) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        // The lambda clears and refills titles on every poll, so the list returned is the one from
        // the check that passed.
        waitUntil(activity, () -> {
            titles.clear();
            MainPageHotelListView list = (MainPageHotelListView) activity.findViewById(R.id.list);
            // The null checks keep polling while the list or its adapter is not built yet. Items
            // that are not hotels, such as END_ITEM, are skipped.
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof HotelListItemModel) {
                    titles.add(((HotelListItemModel) item).getTitle());
                }
            }
            // With ended set, the item just after the last hotel must be END_ITEM; for example,
            // one hotel with count 1 means item 1 is read. Without ended, reaching count is
            // enough.
            return titles.size() >= count && (!ended || list.getAdapter().getItem(titles.size()) == HotelListAdapter.END_ITEM);
        });
        return titles;
    }
}
