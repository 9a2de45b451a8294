/*
 * Runs tasks on one shared single-thread executor, so tasks run one at a time in the order they
 * were submitted. Both methods lock the class, so creating and releasing the executor cannot
 * interleave.
 */
package com.meituan.android.common.performance.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the monitor's storage work. */
public class ThreadPoolUtil {
    private static ExecutorService sExecutor;

    public static synchronized void execute(Runnable runnable) {
        // The executor is created lazily. After release, the next execute starts a fresh one.
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
        sExecutor.execute(runnable);
    }

    public static synchronized void release() {
        if (sExecutor != null) {
            // shutdown lets already queued tasks finish but refuses new ones. Clearing the field
            // makes the next execute build a new executor instead of being rejected.
            sExecutor.shutdown();
            sExecutor = null;
        }
    }
}
