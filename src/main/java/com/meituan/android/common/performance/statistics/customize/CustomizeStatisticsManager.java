/*
 * Process-wide entry point that owns one CustomizeStatistics and forwards custom events to it.
 * getInstance builds the singleton lazily with double-checked locking on the class. init
 * initialises the statistics object and records success in mInit. release drops the instance, so
 * the next getInstance starts over with a new statistics object and mInit false, and post forwards
 * events without reading mInit.
 */
package com.meituan.android.common.performance.statistics.customize;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class CustomizeStatisticsManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that a thread seeing a non-null reference outside the lock also sees the fully
     * constructed manager.
     */
    private static volatile CustomizeStatisticsManager mInstance;
    /**
     * Created together with the manager, so each new singleton after release has a fresh
     * statistics object.
     */
    private CustomizeStatistics mStatistics = new CustomizeStatistics();
    /**
     * False for a new manager and after release; isInit returns it.
     */
    private boolean mInit;

    public static CustomizeStatisticsManager getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7937)) {
            return (CustomizeStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7937);
        } else if (mInstance == null) {
            synchronized (CustomizeStatisticsManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers.
                if (mInstance == null) {
                    mInstance = new CustomizeStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    public static void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7938)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 7938);
            return;
        }
        try {
            if (mInstance != null) {
                // Cleared on the old instance, so code still holding a stale reference sees
                // isInit() as false.
                mInstance.mInit = false;
            }
            mInstance = null;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

    public void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7939)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7939);
            return;
        }
        try {
            mStatistics.init();
            // Skipped when mStatistics.init() throws, because the catch only logs and leaves the
            // flag as it was.
            mInit = true;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

    public boolean isInit() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7940)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7940)).booleanValue();
        }
        try {
            return mInit;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
            return false;
        }
    }

    public void post(String str, Map<String, Object> map, Map<String, Object> map2) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str, map, map2}, this, changeQuickRedirect, false, 7941)) {
            PatchProxy.accessDispatchVoid(new Object[]{str, map, map2}, this, changeQuickRedirect, false, 7941);
            return;
        }
        try {
            // Events without a type or metrics are filtered out inside CustomizeStatistics.
            mStatistics.post(str, map, map2);
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }
}
