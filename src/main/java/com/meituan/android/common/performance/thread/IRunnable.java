/*
 * Keeps a running flag for a Runnable: run() sets it, finish() clears it and isRunning() reads it,
 * so a subclass can call super.run() and then loop while the flag stays true. Each method first
 * checks the static changeQuickRedirect; when it is set and PatchProxy reports support, the call
 * is handed to PatchProxy instead of the local body. Throwables from a body go to
 * PerformanceManager.storeCrash instead of propagating.
 */
package com.meituan.android.common.performance.thread;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected boolean mIsRunning = false;

    public void run() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7842)) {
            try {
                this.mIsRunning = true;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7842);
        }
    }

    public void finish() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7843)) {
            try {
                this.mIsRunning = false;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7843);
        }
    }

    public boolean isRunning() {
        // Starts false so that a caught Throwable still yields a not-running answer.
        boolean running = false;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7844)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7844)).booleanValue();
        }
        try {
            running = this.mIsRunning;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return running;
    }
}
