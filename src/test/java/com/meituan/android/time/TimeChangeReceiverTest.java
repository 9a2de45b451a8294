package com.meituan.android.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system's time broadcasts reach the manifest's receiver, which drops the stored offset and syncs again. */
@RunWith(RobolectricTestRunner.class)
public class TimeChangeReceiverTest {

    @Test
    public void aTimeOrZoneChangeDropsTheStoredServerTimeOffset() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences status = app.getSharedPreferences("status", Context.MODE_PRIVATE);
        for (String action : new String[]{Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED}) {
            status.edit().putLong("time_offset", 5000).commit();
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(action, status.contains("time_offset"));
        }
        assertTrue(Math.abs(NtpTimeSync.currentTime() - System.currentTimeMillis()) < 1000);
    }
}
