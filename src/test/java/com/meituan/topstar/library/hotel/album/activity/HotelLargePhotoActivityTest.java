package com.meituan.topstar.library.hotel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.hotel.base.GalleryViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class HotelLargePhotoActivityTest {

    @Test
    public void theViewerOpensAtTheGivenPhotoAndSwipesWithIndexAndDescription() {
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        String photos = "[{\"picUrl\":\"http%3A%2F%2F127.0.0.1%3A1%2Fimg%2Fa.png\",\"description\":\"lobby\"},"
                + "{\"picUrl\":\"http://127.0.0.1:1/img/b.png\",\"description\":\"pool\"},"
                + "{\"picUrl\":\"http://127.0.0.1:1/img/c.png\",\"description\":\"room\"}]";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mtstar://deeplink.example/mtstar/album/display").buildUpon()
                .appendQueryParameter("total", "3").appendQueryParameter("index", "1")
                .appendQueryParameter("datasource", photos).build());
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(HotelLargePhotoActivity.class.getName(), route.activityInfo.name);
        HotelLargePhotoActivity activity = Robolectric.buildActivity(HotelLargePhotoActivity.class,
                intent.setClassName(app, route.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView index = (TextView) activity.findViewById(R.id.largephoto_index);
        TextView desc = (TextView) activity.findViewById(R.id.largephoto_desc);
        assertEquals("2/3", index.getText().toString());
        assertEquals("pool", desc.getText().toString());

        ((GalleryViewPager) activity.findViewById(R.id.largephoto_viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", index.getText().toString());
        assertEquals("room", desc.getText().toString());
    }
}
