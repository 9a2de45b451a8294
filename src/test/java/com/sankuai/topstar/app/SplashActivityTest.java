package com.sankuai.topstar.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.google.inject.Key;
import com.google.inject.name.Names;
import com.meituan.topstar.library.homepage.activity.HomePageActivity;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.topstar.stubs.HotelApiServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void applicationStartsAndTheSplashOpensTheHomePageWithItsThreeTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppApplication);
        assertNotNull(RoboGuice.getInjector(app).getInstance(Key.get(RawCall.Factory.class, Names.named("okhttp"))));
        HotelApiServer server = HotelApiServer.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("forward_rules", server.forwardRules()).commit();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            Intent home = shadowOf(splash).getNextStartedActivity();
            assertEquals("mtstar://app.example/mtstar/homePage", home.getDataString());
            assertTrue(splash.isFinishing());
            ResolveInfo target = app.getPackageManager().resolveActivity(home, 0);
            assertEquals(HomePageActivity.class.getName(), target.activityInfo.name);

            HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class,
                    new Intent(home).setClassName(app, target.activityInfo.name)).setup().get();
            assertEquals(3, ((TabLayout) page.findViewById(R.id.tab_layout)).getTabCount());
            assertEquals(3, ((ViewPager) page.findViewById(R.id.pager)).getAdapter().getCount());
        } finally {
            server.stop();
        }
    }
}
