/*
 * Keeps one CrashStatistics and runs its lifecycle. init creates it from the PerformanceManager
 * context and marks the manager ready. start begins crash monitoring, and release stops and
 * releases it and drops the singleton. storeCrash prints a Throwable's stack trace and forwards it
 * only while the manager is initialised.
 */
package com.meituan.android.common.performance.statistics.crash;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.ISystemStatusManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashStatisticsManager implements ISystemStatusManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marked volatile for the double-checked lock in getInstance; release clears it.
     */
    private static volatile CrashStatisticsManager mInstance = null;
    private CrashStatistics crashStatistics;
    /**
     * Gates storeCrash; it is true only from init until release.
     */
    private boolean mInit = false;

    public static CrashStatisticsManager getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7930)) {
            return (CrashStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    7930);
        }
        if (mInstance == null) {
            synchronized (CrashStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new CrashStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    private CrashStatisticsManager() {
        mInit = false;
    }

    @Override
    public void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7931)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7931);
            return;
        }
        mInit = true;
        // Each init builds a new CrashStatistics and runs its init, so the cache is set up before
        // start registers the handler.
        this.crashStatistics = new CrashStatistics(PerformanceManager.getContext());
        this.crashStatistics.init();
    }

    @Override
    public void start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7932)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7932);
        } else if (this.crashStatistics != null) {
            this.crashStatistics.start();
        }
    }

    @Override
    public void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7933)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7933);
            return;
        }
        if (this.crashStatistics != null) {
            // The crash handler is unregistered before release runs on the statistics.
            this.crashStatistics.stop();
            this.crashStatistics.release();
        }
        this.mInit = false;
        // Clearing the singleton means the next getInstance builds a new manager that is not
        // initialised.
        mInstance = null;
    }

    @Override
    public void stopWithConfig() {
    }

    public void storeCrash(Throwable throwable, int type, String actions, boolean doStatistics) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable, new Integer(type), actions, new Boolean(doStatistics)},
                this, changeQuickRedirect, false, 7934)) {
            PatchProxy.accessDispatchVoid(new Object[]{throwable, new Integer(type), actions, new Boolean(doStatistics)}, this, changeQuickRedirect,
                    false, 7934);
        } else if (this.mInit && this.crashStatistics != null) {
            StringWriter stringWriter = new StringWriter();
            // The printed stack trace, with its cause chain, becomes the log text.
            throwable.printStackTrace(new PrintWriter(stringWriter));
            // allow is always true on this path, and no uuid is passed, so a random GUID is
            // generated.
            this.crashStatistics.storeCrash(stringWriter.toString(), PerformanceManager.getEnvironment(), actions, doStatistics, true);
        }
    }
}
