/*
 * Process-wide singleton that forwards lifecycle calls to the single AnrStatistics created in its
 * constructor. init() and start() pass straight through. release() stops and then releases the
 * statistics and drops the singleton, and stopWithConfig() releases only when the configuration
 * switches ANR collection off. Failures go to PerformanceManager.storeCrash and are not rethrown
 * to the caller.
 */
package com.meituan.android.common.performance.statistics.anr;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.ISystemStatusManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnrStatisticsManager implements ISystemStatusManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private AnrStatistics anrStatistics;
    /**
     * Declared volatile so that the double-checked locking in getInstance() cannot hand another
     * thread a partly built instance.
     */
    private static volatile AnrStatisticsManager mInstance;

    public AnrStatisticsManager() {
        anrStatistics = new AnrStatistics();
    }

    public static AnrStatisticsManager getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7871)) {
            return (AnrStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7871);
        }
        // The unlocked check skips synchronizing once the instance exists, and the second check
        // inside the lock keeps two threads that both saw null from creating two managers.
        if (mInstance == null) {
            synchronized (AnrStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new AnrStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7872)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7872);
            return;
        }
        try {
            if (anrStatistics != null) {
                anrStatistics.init();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7873)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7873);
            return;
        }
        try {
            if (anrStatistics != null) {
                // The boolean from AnrStatistics.start() is dropped, so calling this before a
                // successful init() does nothing and gives no sign of it.
                anrStatistics.start();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7874)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7874);
            return;
        }
        try {
            if (anrStatistics != null) {
                // The watchdog and observer are switched off before the statistics object is
                // released.
                anrStatistics.stop();
                anrStatistics.release();
            }
            // Clearing the singleton makes the next getInstance() build a new manager with a fresh
            // AnrStatistics, which needs init() again before start().
            mInstance = null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void stopWithConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7875)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7875);
            return;
        }
        try {
            // Example: when isAnr() returns false, ANR monitoring is stopped and released; when it
            // returns true, this call changes nothing.
            if (!Configuration.getInstance().getConfig().isAnr()) {
                release();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
