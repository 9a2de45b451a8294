/*
 * Exercises RateLimitStrategy.allowReport with a config that carries the strategy under the name
 * "test". Its counts live in the "snareStrategy_test" preferences, keyed by crash type. Type 1 is
 * allowed five times and then refused, while type 2 keeps its own count. The window restarts once
 * baseCrashReportTime lies more than a day back.
 */
package com.meituan.snare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At most five reports per crash type a day; unknown types are never reported. */
@RunWith(RobolectricTestRunner.class)
public class RateLimitStrategyTest {

    @Test
    public void limitsEachTypeToFiveADay() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        RateLimitStrategy strategy = new RateLimitStrategy();
        // The name "test" picks the preference file "snareStrategy_test" that the test edits
        // below.
        CrashConfig config = new CrashConfig.Builder(app, crashReport -> { }).setName("test").setStrategy(strategy).build();
        Throwable crash = new RuntimeException();
        for (int i = 0; i < 5; i++) {
            assertTrue(strategy.allowReport(1, Thread.currentThread(), crash, config));
            Thread.sleep(2); // a report in the same millisecond as the window start opens a new window
        }
        // The sixth report of type 1 within the window is refused.
        assertFalse(strategy.allowReport(1, Thread.currentThread(), crash, config));
        // Type 2 has its own count, so type 1's limit does not block it.
        assertTrue(strategy.allowReport(2, Thread.currentThread(), crash, config));
        // Type 4 is refused with no earlier reports of it, so this refusal does not come from a
        // count.
        assertFalse(strategy.allowReport(4, Thread.currentThread(), crash, config));

        // a day later the window starts again
        app.getSharedPreferences("snareStrategy_test", Context.MODE_PRIVATE).edit()
                .putLong("baseCrashReportTime", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit();
        // With the base time 25 hours back, the window has passed, so type 1 is allowed again
        // after having been refused.
        assertTrue(strategy.allowReport(1, Thread.currentThread(), crash, config));
    }
}
