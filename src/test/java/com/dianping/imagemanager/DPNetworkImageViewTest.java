/*
 * Robolectric tests of the image manager's views against the hotel API server. Each test builds a
 * view in a set-up Activity, attaches it with show, points it at a photo URL and polls its load
 * state until it leaves LOADING. They cover a fresh download and then a disk-cache hit with the
 * servers stopped, a missing image ending on the error placeholder, a detached view that holds its
 * download until attached, and zooming once a photo has loaded.
 */
package com.dianping.imagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.meituan.android.common.standin.Await;
import com.sankuai.topstar.app.StandIns;
import com.sankuai.topstar.stubs.HotelApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The image manager as the app's start sets it up, loading hotel photos from the hotel API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DPNetworkImageViewTest {
    private final HotelApiServer hotels = StandIns.hotelApi();
    /**
     * A set-up Activity gives the views a window to attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Shows the view and runs a frame, which attaches it. */
    private void show(View view) {
        activity.setContentView(view);
        // Moving the main looper on by 16 ms runs one frame, and during that frame the view is
        // attached.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    private static void waitWhileLoading(DPNetworkImageView view) throws Exception {
        // Polls until the state leaves LOADING, so it returns at SUCCEED, FAILED or any other
        // state. A view that has not started loading passes at once.
        Await.until(() -> view.getLoadState() != PlaceholderImageView.LoadState.LOADING);
    }

    /** Job: a hotel photo URL is downloaded through the image manager, shown in place of the loading placeholder, and cached. */
    @Test
    public void hotelPhotoShowsInView() throws Exception {
        DPNetworkImageView view = new DPNetworkImageView(activity);
        show(view);
        view.setImage(hotels.baseUrl() + "img/hotel-1-0.png");
        // Right after setImage on an attached view, the download is already under way.
        assertEquals(PlaceholderImageView.LoadState.LOADING, view.getLoadState());

        waitWhileLoading(view);

        assertEquals(PlaceholderImageView.LoadState.SUCCEED, view.getLoadState());
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 0);

        // the same photo again comes from the disk cache, even with the server gone
        StandIns.stopAll();
        DPNetworkImageView again = new DPNetworkImageView(activity);
        show(again);
        // The URL is read back from the first view, so both views ask for the same key.
        again.setImage(view.getUrl());
        waitWhileLoading(again);
        assertEquals(PlaceholderImageView.LoadState.SUCCEED, again.getLoadState());
    }

    /** A URL that does not serve an image ends on the error placeholder. */
    @Test
    public void failedDownloadShowsErrorPlaceholder() throws Exception {
        DPNetworkImageView view = new DPNetworkImageView(activity);
        show(view);
        view.setImage(hotels.baseUrl() + "no/such/image.png");
        waitWhileLoading(view);

        assertEquals(PlaceholderImageView.LoadState.FAILED, view.getLoadState());
        // assertSame checks identity: the shown drawable must be the very object at placeholder
        // index 2, not an equal copy.
        assertSame(view.getPlaceholder(2), view.getDrawable());
    }

    /** A view that is not attached waits for attachment before it downloads, unless asked to load before. */
    @Test
    public void detachedViewWaitsForAttach() throws Exception {
        DPNetworkImageView view = new DPNetworkImageView(activity);
        view.setImage(hotels.baseUrl() + "img/hotel-2-0.png");
        // Without a window, the view only records the URL.
        assertEquals(PlaceholderImageView.LoadState.WAIT_FOR_DOWNLOAD, view.getLoadState());

        show(view);
        waitWhileLoading(view);
        assertEquals(PlaceholderImageView.LoadState.SUCCEED, view.getLoadState());
    }

    /** The zoom view takes no zoom while loading and zooms the loaded photo within its scale limits. */
    @Test
    public void zoomViewZoomsLoadedPhoto() throws Exception {
        DPZoomImageView view = new DPZoomImageView(activity);
        show(view);
        view.setImageZoomable(true);
        view.setImage(hotels.baseUrl() + "img/hotel-3-0.png");
        // canZoom stays false until a photo has loaded, even with zoom turned on.
        assertFalse(view.canZoom());

        waitWhileLoading(view);
        assertTrue(view.canZoom());
        view.setMaximumScale(4f);
        assertEquals(4f, view.getMaximumScale(), 0.001f);
        // 2.5 is within the maximum of 4 set just before, so it is kept.
        view.setScale(2.5f);
        assertEquals(2.5f, view.getScale(), 0.01f);
    }
}
