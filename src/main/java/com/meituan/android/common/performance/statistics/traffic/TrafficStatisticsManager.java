/*
 * Lazily created singleton that owns one TrafficStatistics and forwards page calls to it. init
 * builds and initializes the statistics and sets mInit; until then statisticsStart,
 * statisticsFlagTraffic, statisticsEnd and reportPictureTraffic do nothing. A page is measured by
 * statisticsStart, then optionally statisticsFlagTraffic with the same name, then statisticsEnd.
 * Each method catches Throwable and passes it to PerformanceManager.storeCrash instead of
 * throwing.
 */
package com.meituan.android.common.performance.statistics.traffic;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrafficStatisticsManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True once init has run without throwing; release sets it false.
     */
    private boolean mInit;
    private TrafficStatistics mStatistics;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TrafficStatisticsManager mInstance = null;

    public static TrafficStatisticsManager getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7965)) {
            return (TrafficStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7965);
        }
        // The first check skips locking once the instance exists; the second stops two threads
        // from both creating one.
        if (mInstance == null) {
            synchronized (TrafficStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new TrafficStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    public static void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7966)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 7966);
            return;
        }
        try {
            if (mInstance != null) {
                // Cleared before releasing, so the old instance stops forwarding calls.
                mInstance.mInit = false;
                if (mInstance.mStatistics != null) {
                    mInstance.mStatistics.release();
                }
            }
            // The next getInstance makes a new, uninitialized manager that needs init again.
            mInstance = null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7967)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7967);
            return;
        }
        try {
            mStatistics = new TrafficStatistics();
            // TrafficStatistics.init catches its own errors, so mInit becomes true even when no
            // handler was created; forwarded calls then post nothing.
            mStatistics.init();
            mInit = true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public boolean isInit() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7968)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7968);
        }
        try {
            return mInit;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return false;
    }

    /**
     * 流量统计开始
     *
     * @param activity 当前页面
     */
    public void statisticsStart(String activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 7969)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 7969);
            return;
        }
        try {
            if (mInit && mStatistics != null) {
                // RESET is posted before ACTIVITY and the handler runs them in that order, so the
                // new baseline is taken before the page name changes.
                mStatistics.start();
                mStatistics.setActivity(activity);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 流量统计--标记当前页面的流量
     *
     * @param activity 当前页面
     */
    public void statisticsFlagTraffic(String activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 7970)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 7970);
            return;
        }
        try {
            if (mInit && mStatistics != null) {
                // The flag only counts if the name matches the one given to the last
                // statisticsStart.
                mStatistics.trafficFlag(activity);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 流量统计结束
     */
    public void statisticsEnd() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7971)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7971);
            return;
        }
        try {
            if (mInit && mStatistics != null) {
                // The STORE record is named after the activity from the last statisticsStart.
                mStatistics.stop();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void reportPictureTraffic(String businessType, int traffic, String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{businessType, new Integer(traffic), url}, this, changeQuickRedirect, false, 7972)) {
            PatchProxy.accessDispatchVoid(new Object[]{businessType, new Integer(traffic), url}, this, changeQuickRedirect, false, 7972);
            return;
        }
        try {
            // Reported picture traffic is what TrafficStatistics later subtracts from page and
            // session totals; nothing is reported before init.
            if (mInit) {
                TrafficPictureCalculator.getInstance().postTraffic(businessType, traffic, url);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
