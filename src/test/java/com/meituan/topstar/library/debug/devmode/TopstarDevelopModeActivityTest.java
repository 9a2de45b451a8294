package com.meituan.topstar.library.debug.devmode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.debug.allpageuri.TopstarAllPageUrlActivity;
import com.meituan.topstar.library.debug.forwardrule.TopstarForwardRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class TopstarDevelopModeActivityTest {

    @Test
    public void theDeveloperPageOpensTheAllPagesAndTheForwardRulePages() {
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        intent.setData(Uri.parse("mtstar://hotel.example/mtstar/devmode"));
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(TopstarDevelopModeActivity.class.getName(), route.activityInfo.name);
        TopstarDevelopModeActivity activity = Robolectric.buildActivity(TopstarDevelopModeActivity.class,
                intent.setClassName(app, route.activityInfo.name)).setup().get();

        activity.findViewById(R.id.scan_page_uri).performClick();
        assertEquals(TopstarAllPageUrlActivity.class.getName(), resolved(app, shadowOf(activity).getNextStartedActivity()));
        activity.findViewById(R.id.change_host_address).performClick();
        assertEquals(TopstarForwardRuleActivity.class.getName(), resolved(app, shadowOf(activity).getNextStartedActivity()));
    }

    private static String resolved(Context app, Intent sent) {
        return app.getPackageManager().resolveActivity(sent, 0).activityInfo.name;
    }
}
