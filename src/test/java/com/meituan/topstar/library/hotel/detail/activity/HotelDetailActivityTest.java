package com.meituan.topstar.library.hotel.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.mine.FavoriteStore;
import com.meituan.topstar.library.web.TopStarTitansActivity;
import com.sankuai.topstar.app.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    @After
    public void stop() {
        StandIns.stopAll();
    }

    @Test
    public void theDetailPageFillsItsBlocksTogglesTheFavoriteAndOpensTheCheckinPolicy() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        StandIns.startAndPointAppAtThem(app);
        Intent intent = new Intent();
        intent.setData(Uri.parse("mtstar://deeplink.example/mtstar/hotel/detail?hotelId=1"));
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(HotelDetailActivity.class.getName(), route.activityInfo.name);
        HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class,
                intent.setClassName(app, route.activityInfo.name)).setup().get();
        View root = activity.getWindow().getDecorView();

        // highlights: name and address; comments: the see-all count; others: the hotel's articles
        find(root, "Lakeside Manor");
        find(root, "7 Houhai Road, Beijing");
        find(root, "Courtyard rooms by the lake");

        FavoriteStore store = new FavoriteStore(app, "hotel");
        assertFalse(store.isFavorite(1));
        activity.findViewById(R.id.favorite_button).performClick();
        assertTrue(store.isFavorite(1));
        activity.findViewById(R.id.favorite_button).performClick();
        assertFalse(store.isFavorite(1));

        activity.findViewById(R.id.checkin_policy_layout).findViewById(R.id.see_all_text).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopStarTitansActivity.class.getName(), app.getPackageManager().resolveActivity(web, 0).activityInfo.name);
        assertTrue(web.getData().getQueryParameter("url"), web.getData().getQueryParameter("url").endsWith("checkin-policy/index.html?hotelId=1"));
    }

    private static View find(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 6000);
            View found = findNow(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + text + " on the page");
    }

    private static View findNow(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findNow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
