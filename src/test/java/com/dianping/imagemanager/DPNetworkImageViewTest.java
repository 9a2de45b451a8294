package com.dianping.imagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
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
public class DPNetworkImageViewTest {
    private HotelApiServer hotels;
    private Activity activity;

    @Before
    public void setUp() {
        hotels = HotelApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ImageUtils imageUtils = new ImageUtils(app);
        imageUtils.setConfig(null);
        imageUtils.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        hotels.stop();
    }

    private static void waitWhileLoading(DPNetworkImageView view) throws InterruptedException {
        for (int i = 0; i < 400 && view.getLoadState() == PlaceholderImageView.LoadState.LOADING; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Job: a hotel photo URL is downloaded through the image manager, shown in place of the loading placeholder, and cached. */
    @Test
    public void hotelPhotoShowsInView() throws Exception {
        DPNetworkImageView view = new DPNetworkImageView(activity);
        activity.setContentView(view);
        view.setImage(hotels.baseUrl() + "/img/hotel-1-0.png");
        assertEquals(PlaceholderImageView.LoadState.LOADING, view.getLoadState());

        waitWhileLoading(view);

        assertEquals(PlaceholderImageView.LoadState.SUCCEED, view.getLoadState());
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 0);

        // the same photo again comes from the disk cache, even with the server gone
        hotels.stop();
        DPNetworkImageView again = new DPNetworkImageView(activity);
        activity.setContentView(again);
        again.setImage(view.getUrl());
        waitWhileLoading(again);
        assertEquals(PlaceholderImageView.LoadState.SUCCEED, again.getLoadState());
    }

    /** A URL that does not serve an image ends on the error placeholder. */
    @Test
    public void failedDownloadShowsErrorPlaceholder() throws Exception {
        DPNetworkImageView view = new DPNetworkImageView(activity);
        activity.setContentView(view);
        view.setImage(hotels.baseUrl() + "/no/such/image.png");
        waitWhileLoading(view);

        assertEquals(PlaceholderImageView.LoadState.FAILED, view.getLoadState());
        assertSame(view.getPlaceholder(2), view.getDrawable());
    }

    /** A view that is not attached waits for attachment before it downloads, unless asked to load before. */
    @Test
    public void detachedViewWaitsForAttach() throws Exception {
        DPNetworkImageView view = new DPNetworkImageView(activity);
        view.setImage(hotels.baseUrl() + "/img/hotel-2-0.png");
        assertEquals(PlaceholderImageView.LoadState.WAIT_FOR_DOWNLOAD, view.getLoadState());

        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        waitWhileLoading(view);
        assertEquals(PlaceholderImageView.LoadState.SUCCEED, view.getLoadState());
    }

    /** The zoom view takes no zoom while loading and zooms the loaded photo within its scale limits. */
    @Test
    public void zoomViewZoomsLoadedPhoto() throws Exception {
        DPZoomImageView view = new DPZoomImageView(activity);
        activity.setContentView(view);
        view.setImageZoomable(true);
        view.setImage(hotels.baseUrl() + "/img/hotel-3-0.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.canZoom());

        waitWhileLoading(view);
        assertTrue(view.canZoom());
        view.setMaximumScale(4f);
        assertEquals(4f, view.getMaximumScale(), 0.001f);
        view.setScale(2.5f);
        assertEquals(2.5f, view.getScale(), 0.01f);
    }
}
