package com.dianping.imagemanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meituan.android.common.standin.Await;
import com.sankuai.topstar.app.StandIns;
import com.sankuai.topstar.stubs.HotelApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video view of the image manager as the app's start sets it up, loading hotel videos from the hotel API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkVideoViewTest {
    private final HotelApiServer hotels = StandIns.hotelApi();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void waitForDownload(NetworkVideoView view) throws Exception {
        Await.until(() -> view.getLoadState() != NetworkVideoView.LoadState.REQUEST_CACHE
                && view.getLoadState() != NetworkVideoView.LoadState.LOADING);
    }

    /** Job: a hotel video URL, not in the cache yet, is downloaded and handed to the player, which starts (autoplay). */
    @Test
    public void videoIsDownloadedAndPlays() throws Exception {
        NetworkVideoView view = new NetworkVideoView(activity);
        activity.setContentView(view);
        view.setStrategy(NetworkVideoView.DownloadStrategy.DOWNLOAD_IMEDIATELY_AND_AUTOPLAY);
        view.setVideo(hotels.baseUrl() + "img/hotel-1-3.mp4", null);
        assertEquals(NetworkVideoView.LoadState.REQUEST_CACHE, view.getLoadState());

        waitForDownload(view);
        assertEquals(NetworkVideoView.LoadState.PLAYING, view.getLoadState());
    }

    /** With the play-when-click strategy the downloaded video waits, and a click starts it. */
    @Test
    public void playWhenClickWaitsForClick() throws Exception {
        NetworkVideoView view = new NetworkVideoView(activity);
        activity.setContentView(view);
        view.setStrategy(NetworkVideoView.DownloadStrategy.DOWNLOAD_IMEDIATELY_AND_PLAY_WHEN_CLICK);
        view.setVideo(hotels.baseUrl() + "img/hotel-5-3.mp4", null);
        waitForDownload(view);
        assertEquals(NetworkVideoView.LoadState.WAIT_FOR_PLAY, view.getLoadState());

        view.performClick();
        assertEquals(NetworkVideoView.LoadState.PLAYING, view.getLoadState());
    }
}
