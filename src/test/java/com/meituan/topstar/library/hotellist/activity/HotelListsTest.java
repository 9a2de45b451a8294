package com.meituan.topstar.library.hotellist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;
import com.meituan.topstar.library.homepage.view.PhotoWidget;
import com.sankuai.topstar.app.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelListsTest {
    private Context app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.startAndPointAppAtThem(app);
    }

    @After
    public void stop() {
        StandIns.stopAll();
    }

    @Test
    public void theCategoryListShowsTheCitysHotelsOfTheTypeAndReloadsForAPickedCity() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity list = open("mtstar://app-links.example/mtstar/hotel/list?cityId=1&cityName=Beijing&typeId=1&typeName=verified",
                HotelCategoryListActivity.class);
        assertEquals(Arrays.asList("Lakeside Manor", "Hutong Courtyard Inn"), titles(list, 2));

        ((TextView) list.findViewById(R.id.title_button)).performClick();
        Intent picker = shadowOf(list).getNextStartedActivity();
        Activity cities = start(picker, CityListActivity.class);
        View shanghai = find(cities.getWindow().getDecorView(), "Shanghai");
        while (!(shanghai instanceof PhotoWidget)) {
            shanghai = (View) shanghai.getParent();
        }
        shanghai.performClick();
        assertTrue(cities.isFinishing());
        assertEquals(Arrays.asList("Bund Heritage Hotel", "French Concession Villa"), titles(list, 2));
        assertEquals("Shanghai", ((TextView) list.findViewById(R.id.title_button)).getText().toString());
    }

    private Activity open(String uri, Class<? extends Activity> expected) throws Exception {
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        return start(intent, expected);
    }

    private Activity start(Intent intent, Class<? extends Activity> expected) {
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(expected.getName(), route.activityInfo.name);
        return Robolectric.buildActivity(expected, intent.setClassName(app, route.activityInfo.name)).setup().get();
    }

    private static List<String> titles(Activity activity, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        List<String> titles = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            layout(activity);
            titles.clear();
            MainPageHotelListView list = (MainPageHotelListView) activity.findViewById(R.id.list);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof HotelListItemModel) {
                    titles.add(((HotelListItemModel) item).getTitle());
                }
            }
            if (titles.size() >= count) {
                break;
            }
            Thread.sleep(20);
        }
        return titles;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3000);
    }

    private static View find(View view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        View found = null;
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 3000);
            found = findNow(view, text);
            Thread.sleep(20);
        }
        if (found == null) {
            throw new AssertionError("no " + text);
        }
        return found;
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
