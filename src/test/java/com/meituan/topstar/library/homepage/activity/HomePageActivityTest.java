/*
 * Drives HomePageActivity against the StandIns servers. It covers the home tab's hotel list with
 * its scroll paging, the discovery block after scrolling recycles it, the update dialog that
 * follows the server's latest version, the start tab, and the double back-press exit. Data arrives
 * asynchronously, so the tests poll with waitFor and lay the list out at a fixed 480x800 before
 * every check. The helpers read hotel titles from the adapter and text from the view tree.
 */
package com.meituan.topstar.library.homepage.activity;

import static com.meituan.passport.PassportTestSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.homepage.block.discovery.DiscoveryListView;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.hotel.Screens;
import com.sankuai.topstar.app.StandIns;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    /** The stand-ins start once for the class (the app keeps its HTTP clients per process); each new Application is pointed at them. */
    @Before
    public void pointTheAppAtTheStandIns() throws Exception {
        // With frame callbacks paused, the list is laid out only by the explicit layout calls.
        ShadowChoreographer.setPaused(true);
        StandIns.startAndPointAppAtThem(RuntimeEnvironment.getApplication());
        // Resets the latest version to 1 before every test, so no update dialog appears unless a
        // test raises the version.
        StandIns.hotelApi().setLatestVersion(1, "1.0");
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stopAll();
    }

    @Test
    public void homeTabShowsTheBlocksAndThePicksThenLoadsTheNextPageOnScroll() throws Exception {
        HomePageActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.list) != null);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // A ListView binds rows only when it is laid out, so each poll lays the list out again
        // before reading the shown texts.
        waitFor(() -> {
            layout(list);
            return hotelNames(list).size() == 3 && texts(list).contains("Bund Heritage Hotel");
        });
        assertEquals("[Lakeside Manor, Hutong Courtyard Inn, Summit Tower Hotel]", hotelNames(list).toString());
        assertTrue(texts(list).contains(activity.getString(R.string.hotel_topstar_home_page_title_best_list)));

        // Selecting the last position scrolls to the end, which loads the next page. The hotel
        // count goes from 3 to 12, so that page added 9 hotels.
        list.setSelection(list.getCount() - 1);
        layout(list);
        waitFor(() -> {
            layout(list);
            return hotelNames(list).size() == 12;
        });
        // Index 3 is the first hotel appended after the three titles of the first page.
        assertEquals("Garden Palace Resort", hotelNames(list).get(3));
    }

    @Test
    public void anArticleRowStillOpensAfterTheHeaderScrollsOffAndBack() throws Exception {
        HomePageActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.list) != null);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> {
            layout(list);
            return texts(list).contains("Five courtyards worth a weekend") && hotelNames(list).size() == 3;
        });
        // Keeps this exact view object, so the test can see the same block detach and then
        // reattach.
        DiscoveryListView articles = Screens.find(list, DiscoveryListView.class);

        list.setSelection(list.getCount() - 1);
        layout(list);
        waitFor(() -> {
            layout(list);
            return !articles.isAttachedToWindow();
        });
        list.setSelection(0);
        waitFor(() -> {
            layout(list);
            return articles.isAttachedToWindow();
        });

        // Drains every start recorded so far, so the next getNextStartedActivity returns only the
        // row click's intent.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // earlier screens opened by the start
        }
        ViewGroup rows = (ViewGroup) articles.findViewById(R.id.discovery_content_container);
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertTrue(opened != null && opened.getData().getQueryParameter("url").endsWith("article/index.html?id=201"));
    }

    @Test
    public void updateCheckShowsTheDialogOnlyForANewerVersion() throws Exception {
        open();
        // Steps the looper for one second of wall time so the update check can answer; with
        // version 1, no alert dialog may appear.
        idle(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising the version to 2 before the second open lets the check find a newer version.
        StandIns.hotelApi().setLatestVersion(2, "2.0");
        open();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hotel_topstar_update_title),
                shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void theUriPicksTheStartTabAndASecondBackPressWithinTwoSecondsExits() {
        // The index=2 query selects the third pager page as the starting tab.
        Intent intent = new Intent(Intent.ACTION_MAIN, Uri.parse("mtstar://app.example/mtstar/homePage?index=2"))
                .setClass(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        assertEquals(2, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

        // The first press only shows the exit toast; a second press right afterwards, well inside
        // two seconds, finishes the activity.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        assertEquals(activity.getString(R.string.hotel_topstar_exit_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static HomePageActivity open() {
        Intent intent = new Intent(Intent.ACTION_MAIN, Uri.parse("mtstar://app.example/mtstar/homePage"))
                .setClass(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        return Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    }

    /**
     * Collects titles only from HotelListItemModel items and skips the other block items; a null
     * adapter gives an empty list.
     */
    private static List<String> hotelNames(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof HotelListItemModel) {
                names.add(((HotelListItemModel) adapter.getItem(i)).getTitle());
            }
        }
        return names;
    }

    /**
     * Depth-first walk that gathers the text of every TextView at or below view, whether or not it
     * is shown.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Measures and lays the view out at exactly 480x800, which makes a ListView create the rows
     * that fit.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Steps the looper in 16 ms frames with a 20 ms sleep between them, so background threads can
     * post results until the wall-clock time runs out.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }
    }
}
