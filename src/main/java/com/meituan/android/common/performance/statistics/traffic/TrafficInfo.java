/*
 * Reads the bytes the current app's uid has received plus sent, using the platform's TrafficStats
 * per-uid counters, and keeps the uid in a field set at construction.
 */
package com.meituan.android.common.performance.statistics.traffic;

import android.net.TrafficStats;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrafficInfo {
    private static final int UNSUPPORTED = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once at construction; obtainUid returns 0 on failure, and getTrafficInfo treats 0 as
     * a reason to look the uid up again.
     */
    private int uid = obtainUid();

    public int obtainUid() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7993)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7993);
        }
        try {
            return android.os.Process.myUid();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return Integer.valueOf("0");
        }
    }

    public long getTrafficInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7994)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7994);
        }
        try {
            if (this.uid == 0 || this.uid == -1) {
                this.uid = obtainUid();
            }
            // Both counters are cumulative since device boot, so the traffic for a period is the
            // difference of two readings. For example, rx 3000 and tx 500 give 3500. A thrown
            // error returns 0, which is distinct from the -1 unsupported result.
            long uidRxBytes = TrafficStats.getUidRxBytes(this.uid);
            long uidTxBytes = TrafficStats.getUidTxBytes(this.uid);
            // -1 when the device doesn't report per-uid statistics
            return (uidRxBytes == -1 || uidTxBytes == -1) ? -1 : uidRxBytes + uidTxBytes;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return Long.valueOf("0");
        }
    }
}
