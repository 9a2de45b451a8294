/*
 * Exercises FavoriteListActivity against hotels saved in FavoriteStore. Rows load from the server
 * newest first, and a tap opens HotelDetailActivity with the hotel's id. A confirmed delete
 * removes the hotel from both the store and the adapter, and coming back to the screen reloads
 * every page after a change made elsewhere. A type other than hotel or article closes the screen.
 * MineListFragment's click and delete handlers are called directly instead of through touch
 * gestures.
 */
package com.meituan.topstar.library.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.hotel.Screens;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;
import com.meituan.topstar.library.mine.FavoriteStore;
import com.meituan.topstar.library.mine.SwipeDeleteRecyclerView;
import com.meituan.topstar.library.mine.fragment.MineListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest {

    @Test
    public void savedHotelsLoadFromTheServerOpenAndDelete() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FavoriteStore store = new FavoriteStore(app, "hotel");
        store.markFavorite(1);
        // The pause keeps hotel 2 strictly newer than hotel 1, so hotel 2 becomes row 0.
        Thread.sleep(5);
        store.markFavorite(2);
        FavoriteListActivity activity = Screens.open("sampleapp://sampleapp.example/sampleapp/favoritelist?type=hotel", FavoriteListActivity.class);
        RecyclerView list = Screens.find(activity.getWindow().getDecorView(), SwipeDeleteRecyclerView.class);
        // Waits for both the adapter count and two laid-out children, because the first child's
        // view is read next.
        Screens.waitUntil(activity, () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() >= 2);
        // newest first: hotel 2, then hotel 1
        String second = ((TextView) list.getChildAt(0).findViewById(R.id.hotel_topstar_favorite_title)).getText().toString();
        assertEquals("Hutong Courtyard Inn", second);

        MineListFragment fragment = (MineListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // Row 0 is hotel 2. The started intent is checked through its route and its hotelId query
        // parameter.
        fragment.onItemClicked(list.getChildAt(0), 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), Screens.routeOf(opened));
        assertEquals("2", opened.getData().getQueryParameter("hotelId"));

        fragment.onDeleteClicked(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete only goes through after the dialog's positive button is clicked. Idling 50 ms
        // lets the posted work finish before the store and the adapter are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertFalse(store.isFavorite(2));
        assertTrue(store.isFavorite(1));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void afterAllPagesLoadedAnUnfavoriteElsewhereReloadsEveryRemainingHotel() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FavoriteStore store = new FavoriteStore(app, "hotel");
        // Twelve favorites need more than one page, so reaching 12 rows means the second page has
        // loaded too.
        for (int id = 1; id <= 12; id++) {
            store.markFavorite(id);
        }
        Intent open = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("sampleapp://sampleapp.example/sampleapp/favoritelist?type=hotel"));
        // Checks that the deep link routes to FavoriteListActivity. The activity is then built
        // from that same intent, with its class set, so the controller can drive its lifecycle.
        assertEquals(FavoriteListActivity.class.getName(), Screens.routeOf(open));
        ActivityController<FavoriteListActivity> controller = Robolectric.buildActivity(FavoriteListActivity.class, open.setClass(app, FavoriteListActivity.class)).setup();
        FavoriteListActivity activity = controller.get();
        RecyclerView list = Screens.find(activity.getWindow().getDecorView(), SwipeDeleteRecyclerView.class);
        Screens.waitUntil(activity, () -> list.getAdapter().getItemCount() == 12);

        // the user leaves the list, unfavorites one hotel on its detail page and comes back
        controller.pause().stop();
        store.unfavorite(12);
        // Restart, start and resume run in the order Android uses when a stopped screen returns.
        controller.restart().start().resume();

        // both pages load again: 11 hotels
        Screens.waitUntil(activity, () -> list.getAdapter().getItemCount() == 11 && list.getChildCount() == 11);
    }

    @Test
    public void aListTypeOtherThanHotelOrArticleClosesTheScreen() {
        // poi is neither hotel nor article, so the screen is already finishing when open returns.
        FavoriteListActivity activity = Screens.open("sampleapp://sampleapp.example/sampleapp/favoritelist?type=poi", FavoriteListActivity.class);
        assertTrue(activity.isFinishing());
    }
}
