/*
 * Checks DataCenter's key observation. putValue notifies the key's subscribers and then the
 * update_view key, in that order for every put. A subscriber that puts to the key it is observing
 * is caught as a loop. A default key such as create_view cannot be set at all.
 */
package com.meituan.android.hplus.ripper.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

    @Test
    public void putValueNotifiesTheKeyThenUpdatesViewsAndRejectsCyclesAndDefaultKeys() {
        final DataCenter center = new DataCenter();
        final List<String> events = new ArrayList<>();
        center.observe("update_view", Object.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                events.add("update_view");
            }
        });
        center.observe("hotel", String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String value) {
                events.add("hotel=" + value);
            }
        });
        center.putValue("hotel", "a");
        center.putValue("hotel", "b");
        // Each put yields its key event followed by update_view, so two puts give four events in
        // strict alternation.
        assertEquals("[hotel=a, update_view, hotel=b, update_view]", events.toString());

        center.observe("loop", String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String value) {
                center.putValue("loop", value);
            }
        });
        // The rejection may surface as IllegalArgumentException or, when it is raised inside the
        // subscriber's Rx chain with no error handler, as OnErrorNotImplementedException; either
        // one passes.
        try {
            center.putValue("loop", "x");
            fail("a block that sets the key it is notified of must be caught");
        } catch (IllegalArgumentException | rx.exceptions.OnErrorNotImplementedException expected) {
        }
        try {
            center.putValue("create_view", "x");
            fail("default keys are reserved");
        } catch (IllegalArgumentException expected) {
        }
    }
}
