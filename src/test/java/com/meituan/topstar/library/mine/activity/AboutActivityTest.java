/*
 * Checks that AboutActivity's title shows the package's versionName after a fixed prefix. Seven
 * taps on the logo must set devmode_open in the devmode_sp preferences without starting anything,
 * and only an eighth tap must start TopstarDevelopModeActivity.
 */
package com.meituan.topstar.library.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.debug.devmode.TopstarDevelopModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndSevenTapsOnTheLogoUnlockTheDeveloperPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
        // Idles the main looper so anything posted during setup has run before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("版本 " + versionName, ((TextView) activity.findViewById(R.id.hotel_topstar_about_title)).getText().toString());

        View logo = activity.findViewById(R.id.hotel_topstar_about_logo);
        for (int i = 0; i < 7; i++) {
            logo.performClick();
        }
        assertTrue(app.getSharedPreferences("devmode_sp", 0).getBoolean("devmode_open", false));
        // The seventh tap only unlocks the developer page; the screen starts on the next tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
        logo.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check holds whether
        // the intent names the class or goes through a manifest route.
        assertEquals(TopstarDevelopModeActivity.class.getName(), app.getPackageManager().resolveActivity(sent, 0).activityInfo.name);
    }
}
