/*
 * Robolectric tests for the large-photo viewer, opened from a deep link whose total, index and
 * datasource query parameters carry the photo count, the start page and a JSON array of photos.
 * The first test opens at one page, reads the index label and description, swipes, then waits
 * until an attached page shows the decoded URL of an encoded entry. The second test passes a bare
 * URL instead of JSON and checks that the screen stays open with an empty adapter.
 */
package com.meituan.topstar.library.hotel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.hotel.Screens;
import com.meituan.topstar.library.hotel.base.GalleryViewPager;
import com.meituan.topstar.library.hotel.widget.HotelMediaView;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelLargePhotoActivityTest {

    @Test
    public void theViewerOpensAtTheGivenPhotoAndSwipesWithIndexAndDescription() throws Exception {
        // Every photo URL starts with this prefix, and the final check matches a page's URL
        // against it.
        String img = StandIns.hotelApi().baseUrl() + "img/";
        // Only the first picUrl goes through URLEncoder, so its ':' and '/' become %3A and %2F;
        // the other two stay raw, so both forms are covered.
        String photos = "[{\"picUrl\":\"" + URLEncoder.encode(img + "a.png", "UTF-8") + "\",\"description\":\"lobby\"},"
                + "{\"picUrl\":\"" + img + "b.png\",\"description\":\"pool\"},"
                + "{\"picUrl\":\"" + img + "c.png\",\"description\":\"room\"}]";
        // The index is zero-based: index 1 selects the second entry, so the label reads "2/3" with
        // "pool".
        HotelLargePhotoActivity activity = Screens.open(Uri.parse("mtstar://deeplink.example/mtstar/album/display").buildUpon()
                .appendQueryParameter("total", "3").appendQueryParameter("index", "1")
                .appendQueryParameter("datasource", photos).build().toString(), HotelLargePhotoActivity.class);
        // Running the posted main-looper work fills the views before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView index = (TextView) activity.findViewById(R.id.largephoto_index);
        TextView desc = (TextView) activity.findViewById(R.id.largephoto_desc);
        assertEquals("2/3", index.getText().toString());
        assertEquals("pool", desc.getText().toString());

        GalleryViewPager pager = (GalleryViewPager) activity.findViewById(R.id.largephoto_viewpager);
        // Item 2 is the third entry, giving "3/3" and "room".
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", index.getText().toString());
        assertEquals("room", desc.getText().toString());

        // each page loads its photo from the URL decoded: the first one came percent-encoded
        pager.setCurrentItem(0);
        // The list is cleared on each check, so it holds only the URLs of the pages attached at
        // that moment.
        List<String> urls = new ArrayList<>();
        Screens.waitUntil(activity, () -> {
            urls.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Each child of the pager is cast to HotelMediaView; a child of another type would
                // throw ClassCastException.
                urls.add(((HotelMediaView) pager.getChildAt(i)).getImageView().getUrl());
            }
            return urls.contains(img + "a.png");
        });
        assertEquals("1/3", index.getText().toString());
        // The collected URLs serve as the failure message.
        assertTrue(urls.toString(), urls.contains(img + "a.png"));
    }

    @Test
    public void aLinkWhosePhotoListIsNotJsonOpensTheViewerWithoutPhotos() throws Exception {
        // A bare URL rather than a JSON array.
        String img = StandIns.hotelApi().baseUrl() + "img/a.png";
        HotelLargePhotoActivity activity = Screens.open(Uri.parse("mtstar://deeplink.example/mtstar/album/display").buildUpon()
                .appendQueryParameter("total", "1").appendQueryParameter("index", "0")
                .appendQueryParameter("datasource", img).build().toString(), HotelLargePhotoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // The adapter holds no pages even though total is 1.
        assertEquals(0, ((GalleryViewPager) activity.findViewById(R.id.largephoto_viewpager)).getAdapter().getCount());
    }
}
