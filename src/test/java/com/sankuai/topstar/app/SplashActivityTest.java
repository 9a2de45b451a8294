package com.sankuai.topstar.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.google.inject.Key;
import com.google.inject.name.Names;
import com.meituan.topstar.library.homepage.activity.HomePageActivity;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.topstar.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void applicationStartsAndTheSplashOpensTheHomePageWithItsThreeTabs() throws Exception {
        // The app's FPS monitor reposts a frame callback on every frame: frames follow the clock, step by step.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppApplication);
        // Getting the named "okhttp" RawCall.Factory from the injector shows that the app's Guice
        // bindings were installed at start.
        assertNotNull(RoboGuice.getInjector(app).getInstance(Key.get(RawCall.Factory.class, Names.named("okhttp"))));
        StandIns.startAndPointAppAtThem(app);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // 190 × 16 ms ≈ 3 s, the same span LaunchApp uses, so the splash can finish and move
            // on.
            for (int frame = 0; frame < 190; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }

            Intent home = shadowOf(splash).getNextStartedActivity();
            assertEquals("mtstar://app.example/mtstar/homePage", home.getDataString());
            // The splash finishes itself when it opens the home page.
            assertTrue(splash.isFinishing());
            // The mtstar URI must resolve through the manifest's filters to HomePageActivity.
            ResolveInfo target = app.getPackageManager().resolveActivity(home, 0);
            assertEquals(HomePageActivity.class.getName(), target.activityInfo.name);

            // The home page is built with an explicit copy of the splash's intent, the same way
            // LaunchApp.start builds it.
            HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class,
                    new Intent(home).setClassName(app, target.activityInfo.name)).setup().get();
            assertEquals(3, ((TabLayout) page.findViewById(R.id.tab_layout)).getTabCount());
            // The pager's adapter must have one page per tab.
            assertEquals(3, ((ViewPager) page.findViewById(R.id.pager)).getAdapter().getCount());
            // The home page's last permission request uses request code 110, with coarse location
            // as its first permission.
            assertEquals(110, shadowOf(page).getLastRequestedPermission().requestCode);
            assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        } finally {
            StandIns.stopAll();
        }
    }
}
