package com.meituan.topstar.library.hotel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.topstar.library.R;
import com.sankuai.topstar.app.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class HotelAlbumActivityTest {

    @After
    public void stop() {
        StandIns.stopAll();
    }

    @Test
    public void theAlbumGridHoldsTheHotelsPhotos() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        StandIns.startAndPointAppAtThem(app);
        Intent intent = new Intent();
        intent.setData(Uri.parse("hotelapp://hotelapp.example/hotelapp/album/thumbnail?hotelid=1"));
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(HotelAlbumActivity.class.getName(), route.activityInfo.name);
        HotelAlbumActivity activity = Robolectric.buildActivity(HotelAlbumActivity.class,
                intent.setClassName(app, route.activityInfo.name)).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.hotel_album_grid);
        long end = System.currentTimeMillis() + 60000;
        while (grid.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
            Thread.sleep(20);
        }
        int photos = grid.getAdapter().getItemCount();
        assertTrue(photos > 0);
    }
}
