/*
 * Opens the all-pages debug screen from its route, finds the HotelDetailActivity row and presses
 * that row's more button, which starts the page-detail screen. On the detail screen it types a
 * deep link with a hotelId and presses test. It then checks that the started intent routes to
 * HotelDetailActivity and still carries the query argument.
 */
package com.meituan.topstar.library.debug.allpageuri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.debug.TopstarDebugPageDetailActivity;
import com.meituan.topstar.library.hotel.Screens;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopstarAllPageUrlActivityTest {

    @Test
    public void theRoutesOfThePackageAreListedAndOneOpensWithArguments() throws Exception {
        TopstarAllPageUrlActivity activity = Screens.open("mtstar://debug.example/mtstar/all_page_url", TopstarAllPageUrlActivity.class);
        // Screens.find lays the window out and waits until a shown text view contains this name;
        // the row that holds the more button is that view's parent.
        TextView page = Screens.find(activity, "HotelDetailActivity");

        ((View) page.getParent()).findViewById(R.id.more).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopstarDebugPageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page is built from the captured intent, because getNextStartedActivity only
        // records starts and never launches them.
        TopstarDebugPageDetailActivity detailPage = Robolectric.buildActivity(TopstarDebugPageDetailActivity.class, detail).setup().get();
        // Runs main-looper work that falls due within 50 ms, so whatever the page posts while
        // starting has run before the URI field is replaced.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        TextView uri = (TextView) detailPage.findViewById(R.id.text_uri);
        uri.setText("mtstar://deeplink.example/mtstar/hotel/detail?hotelId=3");
        detailPage.findViewById(R.id.test).performClick();
        Intent opened = shadowOf(detailPage).getNextStartedActivity();
        // routeOf resolves the intent through the manifest, so this checks where the deep link
        // routes rather than an explicit class.
        assertEquals(HotelDetailActivity.class.getName(), Screens.routeOf(opened));
        assertEquals("3", opened.getData().getQueryParameter("hotelId"));
    }
}
