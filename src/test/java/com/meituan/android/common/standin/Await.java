/*
 * Polls a condition until it is true or 60 s of wall clock pass. Each round steps the Robolectric
 * main looper by 16 ms and sleeps 50 ms, so posted callbacks and background work both progress.
 */
package com.meituan.android.common.standin;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Waits for an async answer (up to 60 s of wall clock), stepping the main looper in 16 ms frames meanwhile. */
public final class Await {
    private Await() {
    }

    public static void until(Callable<Boolean> done) throws Exception {
        // Returns quietly on timeout; the caller's next assertion is what reports the failure.
        for (long end = System.currentTimeMillis() + 60_000; !done.call() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
