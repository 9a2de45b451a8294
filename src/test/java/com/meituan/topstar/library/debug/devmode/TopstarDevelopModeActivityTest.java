/*
 * Opens the developer-mode screen from its route and clicks its two entries. Through the manifest,
 * it checks that one intent routes to TopstarAllPageUrlActivity and the other to
 * TopstarForwardRuleActivity.
 */
package com.meituan.topstar.library.debug.devmode;

import static com.meituan.topstar.library.hotel.Screens.routeOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.debug.allpageuri.TopstarAllPageUrlActivity;
import com.meituan.topstar.library.debug.forwardrule.TopstarForwardRuleActivity;
import com.meituan.topstar.library.hotel.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopstarDevelopModeActivityTest {

    @Test
    public void theDeveloperPageOpensTheAllPagesAndTheForwardRulePages() {
        TopstarDevelopModeActivity activity = Screens.open("mtstar://hotel.example/mtstar/devmode", TopstarDevelopModeActivity.class);

        activity.findViewById(R.id.scan_page_uri).performClick();
        // Each click is checked right after it is made, so getNextStartedActivity, which pops the
        // oldest recorded start, returns the intent of that click alone.
        assertEquals(TopstarAllPageUrlActivity.class.getName(), routeOf(shadowOf(activity).getNextStartedActivity()));
        activity.findViewById(R.id.change_host_address).performClick();
        assertEquals(TopstarForwardRuleActivity.class.getName(), routeOf(shadowOf(activity).getNextStartedActivity()));
    }
}
