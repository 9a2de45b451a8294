/*
 * Provides one shared holder of a MemoryStatistics object behind the ISystemStatusManager
 * operations. init initializes the statistics object, start begins sampling, and release stops it,
 * releases it and drops the singleton. stopWithConfig releases only when the current Configuration
 * has memory collection turned off. getCurrentUseMemorySize reads current used heap in kilobytes
 * directly, whether or not sampling is running. Each method defers to PatchProxy when a patch
 * supports the call, and otherwise reports any Throwable through storeCrash.
 */
package com.meituan.android.common.performance.statistics.memory;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.ISystemStatusManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MemoryStatisticsManager implements ISystemStatusManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 单例
     */
    private static volatile MemoryStatisticsManager mInstance = null;
    /**
     * 是否已经初始化
     */
    private boolean mInit = false;
    /**
     * 内存统计对象
     */
    MemoryStatistics memoryStatistics = new MemoryStatistics();

    public static MemoryStatisticsManager getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7997)) {
            return (MemoryStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7997);
        } else {
            // The double check with the lock ensures that concurrent first calls build only one
            // manager.
            if (mInstance == null) {
                synchronized (MemoryStatisticsManager.class) {
                    if (mInstance == null) {
                        mInstance = new MemoryStatisticsManager();
                    }
                }
            }
            return mInstance;
        }
    }

    /**
     * The constructor is public, so other code can create managers apart from the singleton. It
     * assigns memoryStatistics again, replacing the object made by the field initializer.
     */
    public MemoryStatisticsManager() {
        mInit = false;
        memoryStatistics = new MemoryStatistics();
    }

    @Override
    public void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7998)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7998);
        } else {
            try {
                memoryStatistics.init();
                mInit = true;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    @Override
    public void start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7999)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7999);
        }else {
            try {
                // No check of mInit is made, so start reaches MemoryStatistics even if init was
                // never called.
                memoryStatistics.start();
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    @Override
    public void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8000)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8000);
        }else {
            try {
                // stop runs first, so the statistics object is unregistered from MonitorThreadM
                // before it is released.
                memoryStatistics.stop();
                memoryStatistics.release();
                mInit = false;
                // Clears the shared singleton even when this manager was created through the
                // constructor rather than getInstance.
                mInstance = null;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    @Override
    public void stopWithConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8001)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8001);
        } else {
            try {
                // Reads the memory switch from the current config; when it is off, this manager is
                // released and the next getInstance builds a new one.
                if (!Configuration.getInstance().getConfig().isMemory()) {
                    release();
                }
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }


    public long getCurrentUseMemorySize() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8002)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8002);
        } else {
            try {
                // Reads the heap directly, whether or not init or start has run.
                return memoryStatistics.getCurrentUseMemorySize();
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return 0;
            }
        }
    }
}
