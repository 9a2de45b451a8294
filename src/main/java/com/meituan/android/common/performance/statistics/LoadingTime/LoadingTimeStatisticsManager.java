/*
 * Keeps one LoadingTimeStatistics per string key in a process-wide singleton and forwards start,
 * GUI-mark, total-mark and end calls to it, creating the entry on first use of a key. init() must
 * run before GUI marks work, because it creates the main-looper Handler that
 * statisticsFlagGuiLoadTime posts to; the other calls run on the caller's thread. release() ends
 * every entry and drops the singleton, so the next getInstance() starts with an empty map. Each
 * method defers to PatchProxy when it reports support and otherwise reports any Throwable through
 * PerformanceManager.storeCrash.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoadingTimeStatisticsManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so the double-checked locking in getInstance() publishes a fully built instance to
     * other threads.
     */
    private static volatile LoadingTimeStatisticsManager mInstance;

    /**
     * Set by init() and cleared by release(); read only through isInit().
     */
    private boolean mInit;

    /**
     * Null until init() runs; while it is null, GUI marks are dropped without any error.
     */
    private Handler mHandler;

    /**
     * Entries by key. The map is concurrent so getLoadingTimeStatistics can use putIfAbsent to
     * settle races between threads asking for the same new key.
     */
    private ConcurrentHashMap<String, LoadingTimeStatistics> mStatisticsHashMap = new ConcurrentHashMap<>();

    public static LoadingTimeStatisticsManager getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8046)) {
            return (LoadingTimeStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8046);
        } else {
            // The first check skips the lock once the instance exists; the second, under the class
            // lock, stops two threads from both creating one.
            if (mInstance == null) {
                synchronized (LoadingTimeStatisticsManager.class) {
                    if (mInstance == null) {
                        mInstance = new LoadingTimeStatisticsManager();
                    }
                }
            }
            return mInstance;
        }
    }

    public static void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8047)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 8047);
        } else {
            try {
                // getInstance() creates an instance when none exists, so release() on a fresh
                // manager ends nothing and still clears mInstance.
                LoadingTimeStatisticsManager manager = getInstance();
                if (manager != null) {
                    manager.mInit = false;
                    LoadingTimeStatistics anyStatistics = null;
                    // end() on each entry stores any open round before the singleton is dropped;
                    // entries with no open round store nothing.
                    for (Map.Entry<String, LoadingTimeStatistics> entry : manager.mStatisticsHashMap.entrySet()) {
                        anyStatistics = entry.getValue();
                        anyStatistics.end();
                    }
                    // release() is called on the last entry visited, and only when the map held at
                    // least one entry.
                    if (anyStatistics != null) {
                        anyStatistics.release();
                    }
                }
                // Clearing the singleton discards the map and Handler; a later getInstance()
                // builds a new manager whose mInit stays false until init() runs again.
                mInstance = null;
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8048)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8048);
        } else {
            try {
                mInit = true;
                // A main-looper Handler, so GUI marks are taken on the main thread whatever thread
                // calls statisticsFlagGuiLoadTime.
                mHandler = new Handler(Looper.getMainLooper());
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public boolean isInit() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8049)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8049);
        } else {
            try {
                return mInit;
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
            return false;
        }
    }

    public void statisticsStart(String key) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 8050)) {
            PatchProxy.accessDispatchVoid(new Object[]{key}, this, changeQuickRedirect, false, 8050);
        } else {
            try {
                getLoadingTimeStatistics(key).start();
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public void statisticsFlagGuiLoadTime(final String key) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 8051)) {
            PatchProxy.accessDispatchVoid(new Object[]{key}, this, changeQuickRedirect, false, 8051);
        } else {
            try {
                if (mHandler != null) {
                    // The timestamp is taken when the main looper reaches this runnable, not at
                    // call time, so it falls after any work already queued there. The key is final
                    // so the runnable can capture it.
                    mHandler.post(new Runnable() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8064)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8064);
                            } else {
                                try {
                                    getLoadingTimeStatistics(key).flagGuiLoadTime();
                                } catch (Throwable throwable) {
                                    PerformanceManager.storeCrash(throwable, "perf", false);
                                }
                            }
                        }
                    });
                }
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public void statisticsFlagTotalLoadTime(String key) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 8052)) {
            PatchProxy.accessDispatchVoid(new Object[]{key}, this, changeQuickRedirect, false, 8052);
        } else {
            try {
                // Runs on the caller's thread, unlike the GUI mark; the tagged overload below
                // moves the mark only once per tag per round.
                getLoadingTimeStatistics(key).flagTotalLoadTime();
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public void statisticsFlagTotalLoadTime(String key, String tag) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key, tag}, this, changeQuickRedirect, false, 8053)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, tag}, this, changeQuickRedirect, false, 8053);
        } else {
            try {
                getLoadingTimeStatistics(key).flagTotalLoadTime(tag);
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public void statisticsEnd(String key) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 8054)) {
            PatchProxy.accessDispatchVoid(new Object[]{key}, this, changeQuickRedirect, false, 8054);
        } else {
            try {
                // Stores the round through the entry; the entry stays in the map and is reused by
                // the next start() with the same key.
                getLoadingTimeStatistics(key).end();
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    /**
     * Returns the entry for key, creating and initialising it on first use. On a Throwable it
     * returns null; the caller's method call on that null then throws and lands in that caller's
     * own catch.
     */
    private LoadingTimeStatistics getLoadingTimeStatistics(String key) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 8055)) {
            return (LoadingTimeStatistics) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 8055);
        } else {
            try {
                // A null key makes ConcurrentHashMap throw, which the catch below turns into a
                // stored crash and a null result.
                LoadingTimeStatistics statistics = mStatisticsHashMap.get(key);
                if (statistics == null) {
                    statistics = new LoadingTimeStatistics(key);
                    statistics.init();
                    // If another thread inserted first, its entry is used and this freshly
                    // initialised one is dropped, so every caller of a key shares one instance.
                    LoadingTimeStatistics putStatistics = mStatisticsHashMap.putIfAbsent(key, statistics);
                    if (putStatistics != null) {
                        statistics = putStatistics;
                    }
                }
                return statistics;
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
            return null;
        }
    }
}
