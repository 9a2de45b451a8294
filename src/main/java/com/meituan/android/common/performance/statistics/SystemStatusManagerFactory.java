/*
 * Lazily creates one shared SystemStatusManager with double-checked locking and discards it on
 * release, so the next getInstance builds a new one.
 */
package com.meituan.android.common.performance.statistics;

import com.meituan.android.common.performance.PerformanceManager;

public class SystemStatusManagerFactory {

    private static volatile ISystemStatusManager mInstance;

    public static ISystemStatusManager getInstance() {
        if (mInstance == null) {
            synchronized(SystemStatusManagerFactory.class) {
                if (mInstance == null) {
                    mInstance = new SystemStatusManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 停止后需要必要的资源清理
     * */
    public static void release(){
        try {
            // If release runs before getInstance or twice, mInstance is null here; the exception
            // goes to storeCrash and mInstance stays null.
            mInstance.release();
            mInstance = null;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

}
