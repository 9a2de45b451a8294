/*
 * Owns the crash, CPU and memory collectors in a map keyed by each collector's class name. init
 * creates and initializes all three, and start starts each one still registered. stopWithConfig
 * stops, releases and unregisters the CPU or memory collector when the configuration disables it.
 * release stops and releases every collector left in the map, then releases the shared cache
 * factory. init must run before start for anything to be started.
 */
package com.meituan.android.common.performance.statistics;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.cache.CacheManagerFactory;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.cpu.CpuStatistics;
import com.meituan.android.common.performance.statistics.crash.CrashStatistics;
import com.meituan.android.common.performance.statistics.memory.MemoryStatistics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SystemStatusManager implements ISystemStatusManager {

    /**
     * Keys come from getKey, which is the class name, so stopWithConfig can look collectors up by
     * Class.getName.
     */
    private Map<String, AbstractSystemStatusStatistics> mStatisticsMap = new HashMap<>();

    /**
     * Package-private; SystemStatusManagerFactory creates the instance.
     */
    SystemStatusManager(){

    }

    @Override
    public void init() {
        // If one collector's constructor or init throws, the collectors after it are neither
        // created nor registered.
        try {
            CrashStatistics crashStatistics = new CrashStatistics(PerformanceManager.getContext());
            crashStatistics.init();
            mStatisticsMap.put(crashStatistics.getKey(), crashStatistics);
            CpuStatistics cpuStatistics = new CpuStatistics();
            cpuStatistics.init();
            mStatisticsMap.put(cpuStatistics.getKey(), cpuStatistics);
            MemoryStatistics memoryStatistics = new MemoryStatistics();
            memoryStatistics.init();
            mStatisticsMap.put(memoryStatistics.getKey(), memoryStatistics);
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    @Override
    public void start() {
        try {
            Set<String> keySet = mStatisticsMap.keySet();
            for (String key : keySet) {
                mStatisticsMap.get(key).start();
            }
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    @Override
    public void release() {
        try {
            Set<String> keySet = mStatisticsMap.keySet();
            for (String key : keySet) {
                AbstractSystemStatusStatistics statistics = mStatisticsMap.get(key);
                statistics.stop();
                statistics.release();
            }
            // The cache factory is released only after every collector has removed its own cache.
            CacheManagerFactory.release();
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    @Override
    public void stopWithConfig() {
        try {
            if (!Configuration.getInstance().getConfig().isCpu()) {
                stopWithKey(CpuStatistics.class.getName());
            }
            if (!Configuration.getInstance().getConfig().isMemory()) {
                stopWithKey(MemoryStatistics.class.getName());
            }
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

    private void stopWithKey(String key) {
        try {
            // If the key is absent, for example after an earlier stopWithConfig call removed it,
            // get returns null and the resulting exception goes to storeCrash.
            AbstractSystemStatusStatistics statistics = mStatisticsMap.get(key);
            statistics.stop();
            statistics.release();
            mStatisticsMap.remove(key);
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }
}
