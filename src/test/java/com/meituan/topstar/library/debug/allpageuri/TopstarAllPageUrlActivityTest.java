package com.meituan.topstar.library.debug.allpageuri;

import static org.junit.Assert.assertEquals;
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
import com.meituan.topstar.library.debug.DebugApiServer;
import com.meituan.topstar.library.debug.TopstarDebugPageDetailActivity;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;
import com.sankuai.topstar.app.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class TopstarAllPageUrlActivityTest {

    @After
    public void stop() {
        StandIns.stopAll();
    }

    @Test
    public void theRoutesOfThePackageAreListedAndOneOpensWithArguments() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        StandIns.startAndPointAppAtThem(app);
        Intent intent = new Intent();
        intent.setData(Uri.parse("mtstar://debug.example/mtstar/all_page_url"));
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(TopstarAllPageUrlActivity.class.getName(), route.activityInfo.name);
        TopstarAllPageUrlActivity activity = Robolectric.buildActivity(TopstarAllPageUrlActivity.class,
                intent.setClassName(app, route.activityInfo.name)).setup().get();
        TextView page = waitForText(activity.getWindow().getDecorView(), "HotelDetailActivity");

        ((View) page.getParent()).findViewById(R.id.more).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopstarDebugPageDetailActivity.class.getName(), detail.getComponent().getClassName());
        TopstarDebugPageDetailActivity detailPage = Robolectric.buildActivity(TopstarDebugPageDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        TextView uri = (TextView) detailPage.findViewById(R.id.text_uri);
        uri.setText("mtstar://deeplink.example/mtstar/hotel/detail?hotelId=3");
        detailPage.findViewById(R.id.test).performClick();
        Intent opened = shadowOf(detailPage).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals("3", opened.getData().getQueryParameter("hotelId"));
    }

    private static TextView waitForText(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 4000);
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + text + " listed");
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
