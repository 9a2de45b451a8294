/*
 * Opens the album route for hotel 1 and waits for the photo grid to show four cells, then checks
 * the first image URL on the hotel server. It taps the third cell and starts the captured intent.
 * The large-photo viewer must then show 3/4 with the description Lobby.
 */
package com.meituan.topstar.library.hotel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.hotel.Screens;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotelAlbumActivityTest {

    @Test
    public void theGridShowsTheHotelsPhotosAndATapOpensThatPhotoLarge() throws Exception {
        HotelAlbumActivity album = Screens.open("hotelapp://hotelapp.example/hotelapp/album/thumbnail?hotelid=1", HotelAlbumActivity.class);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.hotel_album_grid);
        // Four children means every photo got a cell inside the tall layout that waitUntil
        // applies.
        Screens.waitUntil(album, () -> grid.getChildCount() == 4);
        assertEquals(StandIns.hotelApi().baseUrl() + "img/hotel-1-0.png", ((DPNetworkImageView) grid.getChildAt(0)).getUrl());

        grid.getChildAt(2).performClick();
        // Screens.start also checks that the captured intent routes to HotelLargePhotoActivity
        // before building the viewer from it.
        HotelLargePhotoActivity viewer = Screens.start(shadowOf(album).getNextStartedActivity(), HotelLargePhotoActivity.class);
        TextView index = (TextView) viewer.findViewById(R.id.largephoto_index);
        // The tapped cell has index 2 and the viewer counts from 1, so its index label reads 3/4.
        Screens.waitUntil(viewer, () -> "3/4".equals(index.getText().toString()));
        assertEquals("Lobby", ((TextView) viewer.findViewById(R.id.largephoto_desc)).getText().toString());
    }
}
