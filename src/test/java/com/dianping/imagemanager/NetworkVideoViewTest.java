package com.dianping.imagemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meituan.android.common.standin.Await;
import com.sankuai.topstar.app.StandIns;
import com.sankuai.topstar.stubs.HotelApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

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

    /** On wifi the download-in-wifi-without-playing strategy downloads an uncached video at once and leaves it unplayed. */
    @Test
    public void wifiNotPlayStrategyDownloadsWithoutClick() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkVideoView view = new NetworkVideoView(activity);
        activity.setContentView(view);
        view.setStrategy(NetworkVideoView.DownloadStrategy.DOWNLOAD_IMEDIATELY_IN_WIFI_AND_NOT_PLAY);
        view.setVideo(hotels.baseUrl() + "img/hotel-7-3.mp4", null);
        waitForDownload(view);
        assertEquals(NetworkVideoView.LoadState.SUCCEED, view.getLoadState());
    }

    /** Declared in a layout, the view takes its strategy from the layout's attribute (here play-when-click). */
    @Test
    public void layoutStrategyAttributeIsApplied() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.stratege,
                String.valueOf(NetworkVideoView.DownloadStrategy.DOWNLOAD_IMEDIATELY_AND_PLAY_WHEN_CLICK.ordinal())).build();
        NetworkVideoView view = (NetworkVideoView) LayoutInflater.from(activity).createView(NetworkVideoView.class.getName(), null, attrs);
        activity.setContentView(view);
        view.setVideo(hotels.baseUrl() + "img/hotel-3-3.mp4", null);
        waitForDownload(view);
        assertEquals(NetworkVideoView.LoadState.WAIT_FOR_PLAY, view.getLoadState());
    }
}
