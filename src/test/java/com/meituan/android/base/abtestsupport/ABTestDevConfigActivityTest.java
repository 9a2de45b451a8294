/*
 * Checks that the developer AB test screen lists only the tests it was given that have values. A
 * value picked in a row's spinner while the toggle is on becomes what ABTestManager returns for
 * that key, until ABTestPrefs turns the switch off again. The first getStrategy call runs before
 * any override, so its answer is the baseline that the last assertion expects back.
 */
package com.meituan.android.base.abtestsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.sankuai.topstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ABTestDevConfigActivityTest {

    @Test
    public void aStrategyPickedOnTheScreenIsWhatABTestManagerAnswersWhileTheSwitchIsOn() {
        // Frame callbacks stay paused for the whole test, so nothing below depends on a drawn
        // frame.
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        // the store read the server-given strategies once, when the app first asked for one
        String given = ABTestManager.getInstance(app).getStrategy("all_https");
        // Only "all_https" has values; "no_values" has an empty array, which is why the list holds
        // one row.
        ArrayList<ABTestBean> tests = new ArrayList<>();
        tests.add(new ABTestBean("HTTPS", "all_https", new String[]{"a", "b"}));
        tests.add(new ABTestBean("empty", "no_values", new String[0]));
        ActivityController<ABTestDevConfigActivity> controller = Robolectric.buildActivity(ABTestDevConfigActivity.class,
                new Intent(app, ABTestDevConfigActivity.class).putExtra("client_abtest_pref", tests)).setup();
        ABTestDevConfigActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // the test without values is dropped
        assertEquals(1, list.getAdapter().getCount());

        ((ToggleButton) activity.findViewById(R.id.toggle_button)).setChecked(true);
        // The row is built straight from the adapter rather than from a laid-out list, so its
        // spinner exists without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        Spinner spinner = (Spinner) row.findViewById(R.id.abtest_spinner);
        // Position 1 of {"a", "b"} is "b", which the assertion below expects; calling the listener
        // directly stands in for a user pick.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        // The screen is paused and stopped before ABTestManager is read, so the pick must already
        // be in effect once the screen leaves the foreground.
        controller.pause().stop();
        assertEquals("b", ABTestManager.getInstance(app).getStrategy("all_https"));
        // A key outside the given tests has no override and no server value, so the answer is
        // null.
        assertNull(ABTestManager.getInstance(app).getStrategy("unknown"));

        // Writing 0 turns the override off, so the answer reverts to the value captured before the
        // screen opened.
        ABTestPrefs.saveSwitch(app, 0);
        assertEquals(given, ABTestManager.getInstance(app).getStrategy("all_https"));
    }
}
