/*
 * Runs submitted tasks one at a time, in submission order, on a single background-priority thread
 * started when the class loads. MtAnalyzer routes its analyzer calls through commit so they stay
 * off the caller's thread.
 */
package com.meituan.android.common.analyse;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnalyseBus {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AnalyseBus INSTANCE = new AnalyseBus();
    private final HandlerThread mThread;
    /**
     * Built on first use by getHandler; both methods are synchronized on the instance, so only one
     * Handler is ever created.
     */
    private Handler mHandler;

    public static AnalyseBus getInstance() {
        return INSTANCE;
    }

    private AnalyseBus() {
        mThread = new HandlerThread("analyse", Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();
    }

    private synchronized Handler getHandler() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1161)) {
            return (Handler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1161);
        }
        if (mHandler == null) {
            // getLooper waits until the started thread has prepared its looper, so the handler is
            // never built on a missing looper.
            mHandler = new Handler(mThread.getLooper());
        }
        return mHandler;
    }

    public synchronized void commit(Runnable runnable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 1162)) {
            PatchProxy.accessDispatchVoid(new Object[]{runnable}, this, changeQuickRedirect, false, 1162);
            return;
        }
        getHandler().post(runnable);
    }
}
