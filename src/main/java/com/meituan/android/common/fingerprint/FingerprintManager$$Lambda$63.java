package com.meituan.android.common.fingerprint;

import android.net.wifi.ScanResult;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

/**
 * Shared, stateless Comparator for ScanResult values. Both arguments are cast, so comparing
 * anything else throws ClassCastException.
 */
public final class FingerprintManager$$Lambda$63 implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final FingerprintManager$$Lambda$63 instance = new FingerprintManager$$Lambda$63();

    private FingerprintManager$$Lambda$63() {
    }

    public static Comparator lambdaFactory$() {
        return instance;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // A patch result is unboxed from Integer, so a patch that handles this call must return a
        // non-null Integer.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 8457)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 8457)).intValue();
        }
        return FingerprintManager._lambda$scanResultToWifiMacInfo$56((ScanResult) obj, (ScanResult) obj2);
    }
}
