package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one manager and runs its _lambda$setFingerprintInfo$42 each time get() is called, caching
 * no result between calls.
 */
public final class FingerprintManager$$Lambda$47 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    private FingerprintManager$$Lambda$47(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8413)) ? new FingerprintManager$$Lambda$47(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8413);
    }

    /**
     * Returns a fresh getter unless changeQuickRedirect is set and isSupport accepts 8415. Then
     * accessDispatch's return is cast to InfoGetter.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8415)) ? new FingerprintManager$$Lambda$47(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8415);
    }

    /**
     * No null check on the manager, so a null one throws NullPointerException here.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8414)) ? this.manager._lambda$setFingerprintInfo$42() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8414);
    }
}
