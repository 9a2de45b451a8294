package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps one manager so that _lambda$setFingerprintInfo$39 executes only when get() is called, not
 * when the getter is made.
 */
public final class FingerprintManager$$Lambda$44 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    private FingerprintManager$$Lambda$44(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8404)) ? new FingerprintManager$$Lambda$44(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8404);
    }

    /**
     * Returns a distinct instance each time. If isSupport accepts 8406, accessDispatch's result
     * replaces it and must be an InfoGetter.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8406)) ? new FingerprintManager$$Lambda$44(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8406);
    }

    /**
     * With no parameters the dispatch receives an empty array. A null manager throws
     * NullPointerException here.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8405)) ? this.manager._lambda$setFingerprintInfo$39() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8405);
    }
}
