/*
 * Sends the system time-changed and timezone-changed broadcasts in turn and checks that each one
 * makes the app discard the offset stored under "time_offset" and sync again. Before each
 * broadcast the test moves the infra server's clock ahead by a set amount and stores a stale
 * offset of 5000. It then idles the main looper so the receiver runs, and waits for the new offset
 * to match the clock shift within 2 seconds.
 */
package com.meituan.android.time;

import static com.meituan.passport.PassportTestSetup.waitFor;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system's time broadcasts reach the manifest's receiver, which drops the stored offset and syncs again; the NTP
 * servers are outside hosts, so the offset comes back from the HTTP timestamp service (the infra stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class TimeChangeReceiverTest {

    @Test
    public void aTimeOrZoneChangeSyncsTheServerTimeOffsetAgain() throws Exception {
        // The offset is kept in the app's private "status" preferences, which the test seeds and
        // then reads back.
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences status = app.getSharedPreferences("status", Context.MODE_PRIVATE);
        long[] aheads = {3600000, 0}; // the second sync leaves the JVM's clock as it was
        String[] actions = {Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED};
        // Pass 0 pairs a one-hour shift with ACTION_TIME_CHANGED, and pass 1 pairs no shift with
        // ACTION_TIMEZONE_CHANGED.
        for (int i = 0; i < 2; i++) {
            long ahead = aheads[i];
            StandIns.infra().setClockAhead(ahead);
            // A stale 5000 ms offset is stored, so the assertion that follows can tell whether the
            // receiver dropped it.
            status.edit().putLong("time_offset", 5000).commit();
            app.sendBroadcast(new Intent(actions[i]));
            // Delivers the broadcast to the receiver, which runs on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotEquals(actions[i], 5000, status.getLong("time_offset", 0));
            // The default is 5000, so a missing key never passes. With ahead 0, |5000 − 0| = 5000
            // ≥ 2000, so the wait goes on until a synced value is written.
            waitFor(() -> Math.abs(status.getLong("time_offset", 5000) - ahead) < 2000);
            // NtpTimeSync.currentTime minus the device clock must come within 2 s of the shift, so
            // the synced offset is what the clock calls use.
            assertTrue(Math.abs(NtpTimeSync.currentTime() - System.currentTimeMillis() - ahead) < 2000);
        }
    }
}
