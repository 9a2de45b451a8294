/*
 * Checks that FavoriteStore keeps ids per type. Hotel ids are invisible to an article store, are
 * listed most recent first and are dated with today's yyyy-MM-dd. A removal still holds when the
 * ids are read back through a fresh store.
 */
package com.meituan.topstar.library.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreTest {

    @Test
    public void favoritesAreKeptPerTypeAndListedNewestFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FavoriteStore hotels = new FavoriteStore(app, "hotel");
        hotels.markFavorite(7);
        // The pauses give each mark a distinct time, so the expected order 9, 3, 7 cannot come out
        // tied.
        Thread.sleep(5);
        hotels.markFavorite(3);
        Thread.sleep(5);
        hotels.markFavorite(9);
        assertTrue(hotels.isFavorite(3));
        assertFalse(new FavoriteStore(app, "article").isFavorite(3));
        assertEquals(Arrays.asList(9, 3, 7), hotels.getFavoriteIds());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), hotels.getFavoriteDate(9));

        hotels.unfavorite(3);
        assertFalse(hotels.isFavorite(3));
        // A new instance of the same type shows that the removal was stored, not only held in the
        // first object.
        assertEquals(Arrays.asList(9, 7), new FavoriteStore(app, "hotel").getFavoriteIds());
    }
}
