/*
 * Process-wide holder for one startup-time measurement. init creates an AppTimeStatistics keyed by
 * the startup key and marks the manager initialized. statisticsEnd computes the times, ends the
 * measurement and resets that state. release tears the measurement down and discards the
 * singleton. Each method passes any Throwable to PerformanceManager.storeCrash instead of throwing
 * it.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import com.meituan.android.common.performance.PerformanceManager;

public class AppStartupTimeStatisticsManager {

    private static volatile AppStartupTimeStatisticsManager mInstance;
    private boolean mInit;

    private volatile AppTimeStatistics mAppTimeStatistics;

    public static AppStartupTimeStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized(LoadingTimeStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new AppStartupTimeStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    /* 资源清理 */
    public static void release() {
        try {
            // getInstance creates a manager if none exists, so the instance here is never null.
            AppStartupTimeStatisticsManager instance = AppStartupTimeStatisticsManager.getInstance();
            if (instance != null) {
                instance.mInit = false;
                if (instance.mAppTimeStatistics != null) {
                    instance.mAppTimeStatistics.release();
                    instance.mAppTimeStatistics = null;
                }
            }
            // With the singleton cleared, the next getInstance builds a fresh manager whose mInit
            // is false.
            mInstance = null;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

    public void init() {
        try {
            mInit = true;
            // Repeated init calls keep the existing measurement and only set mInit again.
            if (mAppTimeStatistics == null) {
                mAppTimeStatistics = new AppTimeStatistics(PeriodsTimes.getStartupKey());
                mAppTimeStatistics.init();
            }
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

    public boolean isInit() {
        boolean result = false;
        try {
            result = mInit;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
        return result;
    }

    public void statisticsEnd() {
        try {
            // Without a prior init this does nothing. Otherwise times are computed before end, and
            // the object is dropped so a later init starts a new measurement.
            if (mAppTimeStatistics != null) {
                mAppTimeStatistics.countLoadTime();
                mAppTimeStatistics.end();

                mAppTimeStatistics = null;
                mInit = false;
            }
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

}
