package com.meituan.topstar.library.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.hotellist.activity.HotelCategoryListActivity;
import com.meituan.topstar.library.hotellist.activity.HotelSearchListActivity;
import com.sankuai.topstar.app.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class TopStarSearchActivityTest {

    @After
    public void stop() {
        StandIns.stopAll();
    }

    @Test
    public void aKeywordOpensTheResultListAndASupportedCityItsHotelList() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        StandIns.startAndPointAppAtThem(app);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mtstar://hotelapp.example/mtstar/hotel/search"));
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(TopStarSearchActivity.class.getName(), route.activityInfo.name);
        TopStarSearchActivity activity = Robolectric.buildActivity(TopStarSearchActivity.class,
                intent.setClassName(app, route.activityInfo.name)).setup().get();

        ((EditText) activity.findViewById(R.id.searchbar_condition)).setText("Palm");
        activity.findViewById(R.id.searchbar_search).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelSearchListActivity.class.getName(), app.getPackageManager().resolveActivity(results, 0).activityInfo.name);
        assertEquals("Palm", results.getData().getQueryParameter("SEARCH_LABEL"));

        find(activity.getWindow().getDecorView(), "Sanya").performClick();
        Intent cityList = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelCategoryListActivity.class.getName(), app.getPackageManager().resolveActivity(cityList, 0).activityInfo.name);
        assertEquals("30", cityList.getData().getQueryParameter("cityId"));
    }

    private static View find(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 3000);
            View found = findNow(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + text + " on the page");
    }

    private static View findNow(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
