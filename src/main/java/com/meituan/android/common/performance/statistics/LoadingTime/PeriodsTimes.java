/*
 * Adds up wall-clock time across periods of activity, where periods may nest or overlap. Starts
 * and ends are counted, and a period is recorded only when the count of open starts returns to
 * zero; it spans from the first start to the last end. countLoadTime() closes any open period at
 * the current time, sums the recorded periods and then calls release(). release() nulls the set,
 * so later marks do nothing and counts return 0. All state is static, and the marking and counting
 * methods are synchronized on the class. The class also holds a startup key that falls back to a
 * fixed default when unset.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public class PeriodsTimes {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String PERFORMANCE_HOMEPAGE = "homepage";

    /**
     * Recorded periods. PeriodsTime keeps Object's identity equality, so two periods with equal
     * times are both kept. The set is null after release(), which turns the marking and counting
     * methods into no-ops.
     */
    private static Set<PeriodsTime> mPeriodsTimeSet = new HashSet<>();

    /**
     * Start of the current open run, or 0 when none is open; only the first start of a nested run
     * sets it.
     */
    private static long mStartTime;

    private static long mEndTime;

    /**
     * Starts minus ends in the current run; a period is recorded when this falls back to 0.
     */
    private static long mPeriodsCount;

    private static String mStartupKey;

    public static void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8028)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 8028);
        } else {
            try {
                mPeriodsTimeSet.clear();
                mPeriodsTimeSet = null;
                mStartupKey = null;
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public static synchronized long countLoadTime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8029)) {
            return (long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8029);
        } else {
            try {
                if (mPeriodsTimeSet == null) {
                    // The set is already released, so report 0 without touching any state.
                    return Long.valueOf("0");
                }
                if (mStartTime > 0) {
                    // Forcing the count to 1 makes the next end close the open run at once,
                    // however deeply its starts were nested.
                    mPeriodsCount = 1;
                    flagPeriodsTimeEnd(System.currentTimeMillis());
                }
                long duration = 0;
                // Example: start 100, start 150, end 200, end 300 records one period from 100 to
                // 300. A later start 500 left open at count time 700 adds 200 more, giving 400.
                for (PeriodsTime periodsTime : mPeriodsTimeSet) {
                    // Unset times and non-positive spans are skipped.
                    if (periodsTime.endTime > 0 && periodsTime.startTime > 0) {
                        long temp = periodsTime.endTime - periodsTime.startTime;
                        if (temp > 0) {
                            duration += temp;
                        }
                    }
                }
                // One-shot: after this the set is null and further calls return 0.
                release();
                return duration;
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
            return Long.valueOf("0");
        }
    }

    public static synchronized void flagPeriodsTimeStart(long start) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(start)}, null, changeQuickRedirect, true, 8030)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(start)}, null, changeQuickRedirect, true, 8030);
        } else {
            try {
                if (mPeriodsTimeSet == null) {
                    return;
                }
                // Non-positive start times are ignored and do not change the count.
                if (start > 0) {
                    mPeriodsCount++;
                    // Later starts inside an open run only raise the count, keeping the earliest
                    // start.
                    if (mStartTime <= 0) {
                        mStartTime = start;
                    }
                }
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public static synchronized void flagPeriodsTimeEnd(long end) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(end)}, null, changeQuickRedirect, true, 8031)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(end)}, null, changeQuickRedirect, true, 8031);
        } else {
            try {
                if (mPeriodsTimeSet == null) {
                    return;
                }
                if (end > 0) {
                    // Each end overwrites the end time, so the recorded period stretches to the
                    // last end of the run.
                    mPeriodsCount--;
                    mEndTime = end;
                    // An end with no open start resets all three values instead of leaving the
                    // count negative.
                    if (mStartTime <= 0) {
                        mStartTime = mEndTime = mPeriodsCount = 0;
                    } else if (mPeriodsCount == 0) {
                        PeriodsTime times = new PeriodsTime();
                        times.startTime = mStartTime;
                        times.endTime = mEndTime;
                        mPeriodsTimeSet.add(times);
                        mStartTime = mEndTime = mPeriodsCount = 0;
                    }
                }
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public static String getStartupKey() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8032)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8032);
        } else {
            try {
                // An empty or unset key falls back to the homepage default; an empty string is
                // returned only if this throws.
                return TextUtils.isEmpty(mStartupKey) ? PERFORMANCE_HOMEPAGE : mStartupKey;
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
            return "";
        }
    }

    public static void setStartupKey(String key) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 8033)) {
            PatchProxy.accessDispatchVoid(new Object[]{key}, null, changeQuickRedirect, true, 8033);
        } else {
            try {
                // Null or empty keys are ignored, so a set key can be replaced but not cleared
                // here; release() clears it.
                if (!TextUtils.isEmpty(key)) {
                    mStartupKey = key;
                }
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    private static class PeriodsTime {

        volatile long startTime;

        volatile long endTime;
    }
}
