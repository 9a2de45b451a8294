/*
 * Samples used JVM heap during roughly the first two minutes after the start time held in
 * Configuration. Each sample is cached as a MemoryEntity in the inherited mCache, which init names
 * "memory". start sets mIsRunning and registers this object as a MonitorThreadM listener; stop
 * clears the flag and unregisters it. onExecute and needExecuteNext are the listener callbacks.
 * Sampling happens only while the object is running and the server config has been fetched. When
 * the sample check or the memory switch fails, or the 121000 ms window has passed, onExecute
 * clears mIsRunning, after which needExecuteNext returns false.
 */
package com.meituan.android.common.performance.statistics.memory;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.android.common.performance.thread.MonitorThreadM;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * JVM内存统计类
 */
public class MemoryStatistics extends AbstractSystemStatusStatistics implements MonitorThreadM.MonitorListener {

    /**
     * TAG
     */
    private static final String TAG = "MemoryStatistics";
    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * MemoryInfo
     */
    private MemoryInfo mMemoryInfo = new MemoryInfo();
    /**
     * volatile, so a write from start, stop or onExecute is seen by whichever thread reads the
     * flag next.
     */
    private volatile boolean mIsRunning = false;

    @Override
    public void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8006)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8006);
        } else {
            try {
                super.init();
                // The key is set after the parent init, so it applies to the cache that init
                // prepares.
                mCache.setJsonKey("memory");
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8007)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8007);
        } else {
            try {
                return mIsRunning;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return false;
            }
        }
    }

    @Override
    public boolean start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8008)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8008);
        } else {
            try {
                // The flag is set before registering, so the first callback already finds the
                // object running.
                mIsRunning = true;
                MonitorThreadM monitorThreadM = MonitorThreadM.getInstance();
                monitorThreadM.add(this);
                monitorThreadM.judgeStart();
                return true;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return false;
            }
        }
    }

    @Override
    public boolean stop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8009)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8009);
        } else {
            try {
                // The flag is cleared before unregistering, so a callback already in progress
                // stores nothing more and reports no further work.
                mIsRunning = false;
                MonitorThreadM monitorThreadM = MonitorThreadM.getInstance();
                monitorThreadM.remove(MemoryStatistics.this);
                monitorThreadM.judgeStop();
                return true;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return false;
            }
        }
    }

    /**
     * Store Memory Data
     *
     * @param offset 相对启动时间的偏移量
     * @param val    已用内存
     */
    private void storeMemory(long offset, long val) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(offset), new Long(val)}, this, changeQuickRedirect, false, 8010)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(offset), new Long(val)}, this, changeQuickRedirect, false, 8010);
        } else {
            try {
                // A new entity is built for each sample with only offset and val set, so its max,
                // min and avg stay 0.
                MemoryEntity memoryEntity = new MemoryEntity();
                memoryEntity.setOffset(offset);
                memoryEntity.setVal(val);
                mCache.addData(memoryEntity);
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    @Override
    public boolean onExecute() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8011)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8011);
        } else {
            try {
                // Before the server config is fetched, this returns false but leaves mIsRunning
                // true. needExecuteNext therefore keeps returning true, and later calls try again.
                if (mIsRunning && Configuration.getInstance().getIsGetServerConfig()) {
                    if (Configuration.getInstance().isSampleHit() && Configuration.getInstance().getConfig().isMemory()) {
                        long startTime = Configuration.getInstance().getStartTime();
                        long offset = System.currentTimeMillis() - startTime;
                        long memSize = getCurrentUseMemorySize();

                        // Past 121000 ms, sampling stops for good until start is called again;
                        // nothing is stored on that call and it returns false.
                        if (offset > 121000) {
                            mIsRunning = false;
                        } else {
                            // 前30秒每3秒采样一次，之后每10秒一次，偏移量取整到秒
                            if (offset <= 1000) {
                                storeMemory(0, memSize);
                            } else if (offset <= 31000) {
                                if ((offset / 1000) % 3 == 0) {
                                    storeMemory(offset / 1000 * 1000, memSize);
                                }
                            } else {
                                if ((offset / 1000) % 10 == 0) {
                                    storeMemory(offset / 1000 * 1000, memSize);
                                }
                            }
                            // Returns true for every call inside the window, including calls where
                            // no sample was due.
                            return true;
                        }
                    } else {
                        // A sampling miss, or memory collection turned off in the config, stops
                        // sampling until start is called again.
                        mIsRunning = false;
                    }
                }
                return false;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return false;
            }
        }
    }

    @Override
    public boolean needExecuteNext() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8012)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8012);
        } else {
            try {
                return mIsRunning;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return false;
            }
        }
    }

    /**
     * Returns kilobytes from MemoryInfo.useSize. MemoryStatisticsManager calls it to expose
     * current usage outside the sampling schedule.
     */
    protected long getCurrentUseMemorySize() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8013)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8013);
        } else {
            try {
                return mMemoryInfo.useSize();
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return 0;
            }
        }
    }

}
