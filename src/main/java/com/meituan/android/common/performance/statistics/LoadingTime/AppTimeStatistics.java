/*
 * Startup-time statistics that take their duration from PeriodsTimes instead of measuring from
 * their own start time.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import com.meituan.android.common.performance.PerformanceManager;

public class AppTimeStatistics extends LoadingTimeStatistics {

    public AppTimeStatistics(String startKey) {
        super(startKey);
    }

    public void countLoadTime() {
        try {
            long startupTime = PeriodsTimes.countLoadTime();
            // A non-positive duration leaves the inherited time fields untouched.
            if (startupTime > 0L) {
                // With startTime fixed at 1, guiLoadTime becomes duration plus one. For example, a
                // duration of 500 gives 501, and totalLoadTime is zeroed.
                startTime = 1;
                guiLoadTime = startTime + startupTime;
                totalLoadTime = 0;
            }
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }
}
