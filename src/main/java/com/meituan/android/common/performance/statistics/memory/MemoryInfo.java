/*
 * Reads the Java runtime heap totals and reports them in kilobytes, by shifting the byte counts
 * right by 10. useSize combines the other two methods as total minus free. Each method defers to
 * PatchProxy when a patch supports the call. If its own body throws, it reports the Throwable
 * through storeCrash and returns 0.
 */
package com.meituan.android.common.performance.statistics.memory;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 获取内存信息
 *
 *
 */
public class MemoryInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long totalSize() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8003)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8003);
        } else {
            try {
                // The shift by 10 divides by 1024 and drops the remainder. For example, 71856928
                // bytes becomes 70172 KB.
                return Runtime.getRuntime().totalMemory() >> 10;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return 0;
            }
        }
    }

    public long freeSize() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8004)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8004);
        } else {
            try {
                return Runtime.getRuntime().freeMemory() >> 10;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return 0;
            }
        }
    }

    public long useSize() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8005)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8005);
        } else {
            try {
                // The two readings are taken one after the other, so the heap can change between
                // them. Each is also rounded down on its own, so the result can differ by 1 KB
                // from shifting the byte difference.
                Long totalSize = totalSize();
                Long freeSize = freeSize();
                // If one of the calls failed and returned 0, the difference is skewed. For
                // example, a total of 0 with free 500 gives -500.
                return totalSize - freeSize;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return 0;
            }
        }
    }

}
