/*
 * Adapts FingerprintManager.compareByLevelDescending to java.util.Comparator, so ScanResult
 * collections can be sorted with it. create returns the shared instance. compare asks PatchProxy,
 * through the static changeQuickRedirect, before delegating, and its result is whatever that
 * helper returns.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.ScanResult;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

/**
 * Shared, stateless Comparator for ScanResult values. Both arguments are cast, so comparing
 * anything else throws ClassCastException.
 */
public final class ScanResultLevelComparator implements Comparator {
    /**
     * Null unless a patch is installed. While it is null, compare never calls PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ScanResultLevelComparator instance = new ScanResultLevelComparator();

    private ScanResultLevelComparator() {
    }

    public static Comparator create() {
        return instance;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // A patch result is unboxed from Integer, so a patch that handles this call must return a
        // non-null Integer.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 8457)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 8457)).intValue();
        }
        // Casting null succeeds, so null arguments reach the helper unchanged.
        return FingerprintManager.compareByLevelDescending((ScanResult) obj, (ScanResult) obj2);
    }
}
