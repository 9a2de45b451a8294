package com.dianping.imagemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;

import com.dianping.imagemanager.utils.ImageUtils;
import com.sankuai.topstar.stubs.HotelApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkVideoViewTest {
    private HotelApiServer hotels;
    private Activity activity;

    @Before
    public void setUp() {
        hotels = HotelApiServer.start();
        new ImageUtils(RuntimeEnvironment.getApplication()).init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        hotels.stop();
    }

    private static void waitForDownload(NetworkVideoView view) throws InterruptedException {
        for (int i = 0; i < 400 && (view.getLoadState() == NetworkVideoView.LoadState.REQUEST_CACHE
                || view.getLoadState() == NetworkVideoView.LoadState.LOADING); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Job: a hotel video URL, not in the cache yet, is downloaded and handed to the player, which starts (autoplay). */
    @Test
    public void videoIsDownloadedAndPlays() throws Exception {
        NetworkVideoView view = new NetworkVideoView(activity);
        activity.setContentView(view);
        view.setStrategy(NetworkVideoView.DownloadStrategy.DOWNLOAD_IMEDIATELY_AND_AUTOPLAY);
        view.setVideo(hotels.baseUrl() + "/img/hotel-1-3.mp4", null);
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
        view.setVideo(hotels.baseUrl() + "/img/hotel-5-3.mp4", null);
        waitForDownload(view);
        assertEquals(NetworkVideoView.LoadState.WAIT_FOR_PLAY, view.getLoadState());

        view.performClick();
        assertEquals(NetworkVideoView.LoadState.PLAYING, view.getLoadState());
    }
}
