/*
 * Keeps one shared manager that owns an FpsStatistics object and forwards frame-rate collection
 * calls to it. init creates and initializes that object. statisticsStart begins collection, the
 * two scroll methods pass state codes to it, and statisticsEnd tags it with activity and fragment
 * names before stopping it. Every forwarding method does nothing until init has set mInit and the
 * object exists, so calls made before init or after release have no effect. Each method first
 * offers the call to PatchProxy when changeQuickRedirect is set, and reports any Throwable from
 * its own body through PerformanceManager.storeCrash instead of rethrowing it.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * FPS统计资源管理类
 */
public class FpsStatisticsManager {
    /**
     * Stays null unless assigned elsewhere; while it is null, every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed manager.
     */
    private static volatile FpsStatisticsManager mInstance;


    public static FpsStatisticsManager getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8070)) {
            return (FpsStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8070);
        } else {
            // The first check skips the lock once an instance exists. The second check, inside the
            // lock, stops two threads that both saw null from each building a manager.
            if (mInstance == null) {
                synchronized (FpsStatisticsManager.class) {
                    if (mInstance == null) {
                        mInstance = new FpsStatisticsManager();
                    }
                }
            }
            return mInstance;
        }
    }

    /**
     * Clears mInit before releasing the FpsStatistics, so later calls on the old manager stop
     * forwarding. It then drops the singleton, so the next getInstance builds a fresh,
     * uninitialized manager that needs init again.
     */
    public static void release (){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8071)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 8071);
        } else {
            try {
                if (mInstance != null) {
                    mInstance.mInit = false;
                    if (mInstance.mFpsStatistics != null) {
                        mInstance.mFpsStatistics.release();
                    }
                }
                // Runs even when mInstance is already null, so a second release just leaves it
                // null.
                mInstance = null;
            } catch (Throwable e){
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * Becomes true only after FpsStatistics construction and init both return without throwing.
     * release clears it again.
     */
    private boolean mInit;
    private FpsStatistics mFpsStatistics;

    /**
     * 初始化fps统计
     */
    public void init () {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8072)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8072);
        } else {
            try {
                // The returned value is not used; the call only obtains the FpsInfo singleton
                // before FpsStatistics is built.
                FpsInfo.getInstance();
                // Calling init again builds a new FpsStatistics and replaces the reference held
                // here.
                mFpsStatistics = new FpsStatistics();
                mFpsStatistics.init();
                mInit = true;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * 是否被初始化过
     * @return 如果被初始化过则是true，相反是false
     */
    public boolean isInit () {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8073)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8073);
        } else {
            try {
                return mInit;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return false;
            }
        }
    }

    /**
     * 开始进行fps统计
     */
    public void statisticsStart () {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8074)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8074);
        } else {
            try {
                // Both guards are needed: mInit is false before init, and also when FpsStatistics
                // construction or init threw.
                if (mInit) {
                    if (mFpsStatistics != null) {
                        mFpsStatistics.start();
                    }
                }
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * 标记滚动开始
     */
    public void statisticsScrollStart (){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8075)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8075);
        } else {
            try {
                if (mInit) {
                    if (mFpsStatistics != null) {
                        // Scroll start and scroll end reach the same scrollState method, told
                        // apart only by the codes 7 here and 8 in statisticsScrollEnd.
                        mFpsStatistics.scrollState(7);
                    }
                }
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * 停止fps统计
     */
    public void statisticsEnd (String activity,String fragment){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, fragment}, this, changeQuickRedirect, false, 8076)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, fragment}, this, changeQuickRedirect, false, 8076);
        } else {
            try {
                if (mInit) {
                    if (mFpsStatistics != null) {
                        // The activity is set unconditionally, even when null or empty. The
                        // fragment is set only when non-empty, so an empty fragment leaves
                        // whatever value FpsStatistics already held. Both are set before stop
                        // runs.
                        mFpsStatistics.setActivity(activity);
                        if (!TextUtils.isEmpty(fragment)) {
                            mFpsStatistics.setFragment(fragment);
                        }
                        mFpsStatistics.stop();
                    }
                }
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * Counterpart of statisticsScrollStart; like it, this does nothing until init has succeeded.
     */
    public void statisticsScrollEnd (){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8077)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8077);
        } else {
            try {
                if (mInit) {
                    if (mFpsStatistics != null) {
                        mFpsStatistics.scrollState(8);
                    }
                }
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

}
