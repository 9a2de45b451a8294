/*
 * Runs a lazily created singleton worker thread that polls queued MonitorListener objects about
 * once per second. Callers add a listener and then call judgeStart, which builds and starts a
 * thread on this instance when none is running. Each tick, run calls onExecute on every queued
 * listener and drops those whose needExecuteNext is false. judgeStop then clears the flag once the
 * queue is empty, ending the loop, and a later add followed by judgeStart starts a fresh thread.
 */
package com.meituan.android.common.performance.thread;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class MonitorThreadM extends IRunnable {
    public static final String TAG = "MonitorThread";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the unsynchronized first read in getInstance sees an instance fully
     * published by the double-checked lock.
     */
    private static volatile MonitorThreadM mInstance = null;
    private Thread mThread;
    /**
     * Shared between add/remove callers and the monitor thread; the concurrent deque lets the loop
     * iterate and remove while others modify it, with weakly consistent iteration.
     */
    private BlockingQueue<MonitorListener> mMonitorListeners = new LinkedBlockingDeque();

    /**
     * onExecute runs each tick and its result is ignored; a false needExecuteNext right after it
     * removes the listener.
     */
    public interface MonitorListener {
        boolean needExecuteNext();

        boolean onExecute();
    }

    public static MonitorThreadM getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7845)) {
            return (MonitorThreadM) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7845);
        } else if (mInstance != null) {
            return mInstance;
        } else {
            synchronized (MonitorThreadM.class) {
                if (mInstance == null) {
                    mInstance = new MonitorThreadM();
                }
            }
            return mInstance;
        }
    }

    public void judgeStart() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7846)) {
            try {
                // A new Thread is built whenever the flag is false, and the flag is set before
                // start so a following call sees it running and reuses the thread.
                if (this.mThread == null || !isRunning()) {
                    this.mThread = new Thread(this);
                    this.mIsRunning = true;
                }
                if (!this.mThread.isAlive()) {
                    this.mThread.start();
                }
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7846);
        }
    }

    public void add(MonitorListener monitorListener) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{monitorListener}, this, changeQuickRedirect, false, 7847)) {
            try {
                // The contains check keeps a listener from being queued twice, so it runs only
                // once per tick.
                if (!this.mMonitorListeners.contains(monitorListener)) {
                    this.mMonitorListeners.add(monitorListener);
                }
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{monitorListener}, this, changeQuickRedirect, false, 7847);
        }
    }

    public void remove(MonitorListener monitorListener) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{monitorListener}, this, changeQuickRedirect, false, 7849)) {
            try {
                this.mMonitorListeners.remove(monitorListener);
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{monitorListener}, this, changeQuickRedirect, false, 7849);
        }
    }

    public void run() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7848)) {
            try {
                super.run();
                while (this.mIsRunning) {
                    try {
                        // Start of the pass: if the listeners take 300 ms, the sleep below is 1000
                        // - 300 = 700 ms, and a pass longer than 1000 ms sleeps 0.
                        long currentTimeMillis = System.currentTimeMillis();
                        Iterator iterator = this.mMonitorListeners.iterator();
                        while (iterator.hasNext()) {
                            MonitorListener monitorListener = (MonitorListener) iterator.next();
                            monitorListener.onExecute();
                            if (!monitorListener.needExecuteNext()) {
                                iterator.remove();
                            }
                        }
                        // Checked after every pass, so the loop exits on the tick where the last
                        // listener was dropped.
                        judgeStop();
                        // Sleep for the rest of the one-second tick
                        Thread.sleep(Math.max(0L, 1000 - (System.currentTimeMillis() - currentTimeMillis)));
                    } catch (Throwable e) {
                        // A failure in a pass is logged, stop is rechecked and a full second
                        // passes before retrying; a listener whose onExecute throws is not
                        // removed, so it is retried every second.
                        LogUtil.e(TAG, "MonitorThread - run : " + e.getMessage(), e);
                        judgeStop();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
                // Left false after the loop, so the next judgeStart builds a new thread.
                this.mIsRunning = false;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7848);
        }
    }

    public void judgeStop() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7850)) {
            try {
                // Only an empty queue stops the loop; a remove from another thread takes effect at
                // the next check.
                if (this.mMonitorListeners == null || this.mMonitorListeners.size() == 0) {
                    this.mIsRunning = false;
                }
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7850);
        }
    }
}
