/*
 * Records the largest integer passed to updateMax, starting from -1. It wakes one thread waiting
 * on condition whenever a value other than -1 arrives. Updates happen under lock, and maxValue is
 * volatile, so readers that skip the lock still see the newest value.
 */
package com.dianping.judas.statistics.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class MaxValueTracker {
    public static ChangeQuickRedirect patchRedirect;
    final Lock lock = new ReentrantLock();
    final Condition condition = lock.newCondition();
    private volatile int maxValue = -1;

    MaxValueTracker() {

    }

    public final void updateMax(int x) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(x)}, this, patchRedirect, false, 4857)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(x)}, this, patchRedirect, false, 4857);
        } else {
            if (x < -1) {
                throw new IllegalArgumentException("x must be greater than 0");
            }
            lock.lock();
            try {
                // The stored value never decreases: after 3, a later updateMax(2) leaves 3 in
                // place but still signals.
                maxValue = (x > maxValue ? x : maxValue);
                if (x != -1) {
                    condition.signal();
                }
            } finally {
                lock.unlock();
            }
        }
    }
}
