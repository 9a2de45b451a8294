package com.meituan.android.common.fingerprint;

import android.net.wifi.WifiManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one WifiManager. Each lambdaFactory$ call builds a new wrapper that holds
 * the manager it was given.
 */
public final class FingerprintManager$$Lambda$53 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WifiManager arg$1;

    private FingerprintManager$$Lambda$53(WifiManager wifiManager) {
        this.arg$1 = wifiManager;
    }

    /**
     * Builds the same wrapper as lambdaFactory$, but is private and uses its own patch id.
     */
    private static InfoGetter get$Lambda(WifiManager wifiManager) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{wifiManager}, null, changeQuickRedirect, true, 8430)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{wifiManager}, null, changeQuickRedirect, true, 8430);
        }
        return new FingerprintManager$$Lambda$53(wifiManager);
    }

    public static InfoGetter lambdaFactory$(WifiManager wifiManager) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{wifiManager}, null, changeQuickRedirect, true, 8432)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{wifiManager}, null, changeQuickRedirect, true, 8432);
        }
        return new FingerprintManager$$Lambda$53(wifiManager);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // A patch that accepts this call answers instead. Otherwise the stored WifiManager goes to
        // the static helper on every get(), because nothing is cached in this class.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8431)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8431);
        }
        return FingerprintManager._lambda$setFingerprintInfo$46(this.arg$1);
    }
}
