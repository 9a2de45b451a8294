/*
 * Exercises HotelDetailActivity for hotel 1, opened from its deep link. Every block's text must
 * fill from the hotel endpoints, the favorite button must write to FavoriteStore, and the contact
 * row must either show a toast or dial. Each link must start the expected page. Web links go
 * through assertWebPage, which clicks, resolves the started intent to TopStarTitansActivity and
 * compares the end of its url query. seeAll climbs from a text inside a block to that block's
 * see_all_text link.
 */
package com.meituan.topstar.library.hotel.detail.activity;

import static com.meituan.topstar.library.hotel.Screens.find;
import static com.meituan.topstar.library.hotel.Screens.routeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.hotel.Screens;
import com.meituan.topstar.library.hotel.album.activity.HotelAlbumActivity;
import com.meituan.topstar.library.hotel.album.activity.HotelLargePhotoActivity;
import com.meituan.topstar.library.hotel.album.bean.HotelAlbumResult;
import com.meituan.topstar.library.mine.FavoriteStore;
import com.meituan.topstar.library.web.TopStarTitansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Hotel 1 of the hotel API stand-in, opened from the detail route; the stand-ins stay up for the JVM. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    /**
     * Every test opens a new page from the same route, so each one starts from hotel 1's data.
     */
    private static HotelDetailActivity openHotel() {
        return Screens.open("mtstar://deeplink.example/mtstar/hotel/detail?hotelId=1", HotelDetailActivity.class);
    }

    @Test
    public void theDetailPageFillsEveryBlockFromTheHotelsEndpoints() throws Exception {
        // Each find waits until its text is shown, so these lines also wait for every block's
        // request to answer before the exact field checks.
        HotelDetailActivity page = openHotel();
        find(page, "Loved the garden at Lakeside Manor.");
        find(page, "Guests praise the service and the pool.");
        find(page, "Spa");
        find(page, "Location");
        find(page, "4张");
        find(page, "想住 · 第12期");
        assertEquals("Houhai", text(page, R.id.hotel_detail_sub_title));
        assertEquals("4张", text(page, R.id.hotel_detail_album_count));
        assertEquals("1280", text(page, R.id.hotel_detail_price));
        assertEquals("7 Houhai Road, Beijing", text(page, R.id.sub_title));
        assertEquals("4.8", text(page, R.id.total_grade));
        // The link text is read from the block that shows this comment, located by climbing from
        // the comment text.
        assertEquals("查看全部2条评价", ((TextView) seeAll(find(page, "Clean rooms, kind staff."))).getText().toString());
    }

    @Test
    public void theFavoriteTogglesAndTheContactRowDialsTheHotelWhereADialerIs() throws Exception {
        HotelDetailActivity page = openHotel();
        Context app = RuntimeEnvironment.getApplication();
        // Opened with the name hotel; it is checked by hotel id 1 after each press of the button.
        FavoriteStore store = new FavoriteStore(app, "hotel");
        page.findViewById(R.id.favorite_button).performClick();
        // Each click flips the state: on after the first click, off after the second.
        assertTrue(store.isFavorite(1));
        page.findViewById(R.id.favorite_button).performClick();
        assertFalse(store.isFavorite(1));

        View call = page.findViewById(R.id.contact_hotel_layout).findViewById(R.id.see_all_text);
        // The listener is set later than the view appears, so the test waits for it before
        // clicking.
        Screens.waitUntil(page, call::hasOnClickListeners);
        call.performClick();
        // With no activity that can handle a tel: URI, the click shows
        // hotel_topstar_system_phone_none and starts nothing.
        assertEquals(app.getString(R.string.hotel_topstar_system_phone_none), ShadowToast.getTextOfLatestToast());

        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        IntentFilter tel = new IntentFilter(Intent.ACTION_VIEW);
        tel.addCategory(Intent.CATEGORY_DEFAULT);
        tel.addDataScheme("tel");
        // Registering a dialer activity with a VIEW/DEFAULT filter for the tel scheme gives the
        // package manager a handler for the same click.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, tel);
        call.performClick();
        // The dial intent carries the hotel's phone number as a tel: URI.
        assertEquals("tel:010-60000001", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachLinkOpensItsPageForThisHotel() throws Exception {
        HotelDetailActivity page = openHotel();
        // Each link is found from a text in its block, and its web address must end with the page
        // path plus this hotel's id.
        assertWebPage(page, seeAll(find(page, "Location")), "/hotel/evaluation-detail/index.html?hotelId=1");
        assertWebPage(page, seeAll(find(page, "Guests praise the service")), "/hotel/introduction/index.html?hotelId=1");
        assertWebPage(page, seeAll(find(page, "Clean rooms, kind staff.")), "/hotel/useful-comment/index.html?hotelId=1");
        assertWebPage(page, seeAll(find(page, "Spa")), "/hotel/facility-detail/index.html?hotelId=1");
        assertWebPage(page, page.findViewById(R.id.checkin_policy_layout).findViewById(R.id.see_all_text), "/hotel/checkin-policy/index.html?hotelId=1");
        // The article link uses a path fragment ending in the hotel id rather than a hotelId
        // query.
        assertWebPage(page, page.findViewById(R.id.refer_article_layout).findViewById(R.id.see_all_text), "/seminar/index.html#/refer-article/1");
        assertWebPage(page, page.findViewById(R.id.room_types), "/hotel/room-type-list/index.html?hotelId=1");
        View article = find(page, "Five courtyards worth a weekend");
        // Climbs from the article title to the nearest ancestor with a click listener, which is
        // the row that opens the article.
        while (!article.hasOnClickListeners()) {
            article = (View) article.getParent();
        }
        assertWebPage(page, article, "/hotel/article/index.html?id=201");

        View comment = (View) find(page, "Loved the garden at Lakeside Manor.").getParent();
        // The picture layout wraps the pictures in one inner group, whose first child is the first
        // picture.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) comment.findViewById(R.id.comment_picture_layout)).getChildAt(0);
        pictures.getChildAt(0).performClick();
        Intent photo = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelLargePhotoActivity.class.getName(), routeOf(photo));
        // The viewer receives a HotelAlbumResult extra that holds only that comment's one picture.
        assertEquals(1, ((HotelAlbumResult) photo.getSerializableExtra("photos")).getAlbumInfo().size());

        page.findViewById(R.id.hotel_detail_album_count).performClick();
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelAlbumActivity.class.getName(), routeOf(album));
        // The album route takes the hotel id as the lower-case hotelid query, here 1.
        assertEquals("1", album.getData().getQueryParameter("hotelid"));
    }

    /**
     * getNextStartedActivity pops the oldest recorded start, so each link has to be clicked and
     * checked one at a time, in order; the url must end with the fivestar h5 path plus the given
     * path.
     */
    private static void assertWebPage(Activity page, View link, String path) {
        link.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(TopStarTitansActivity.class.getName(), routeOf(web));
        String url = web.getData().getQueryParameter("url");
        assertTrue(url, url.endsWith("/awp/h5/fivestar" + path));
    }

    /** The "see all" link of the block that shows the given view. */
    private static View seeAll(View inBlock) {
        // Walks up the parents until a view contains see_all_text, which finds the nearest block
        // that encloses the start view.
        View block = inBlock;
        while (block.findViewById(R.id.see_all_text) == null) {
            block = (View) block.getParent();
        }
        return block.findViewById(R.id.see_all_text);
    }

    /**
     * Reads the displayed text of the view with that id, which must be a TextView.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
