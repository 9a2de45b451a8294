package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Lazily runs the bound manager's _lambda$setFingerprintInfo$38. Only get() does the work, once
 * per call, with nothing cached.
 */
public final class FingerprintManager$$Lambda$43 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    private FingerprintManager$$Lambda$43(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8401)) ? new FingerprintManager$$Lambda$43(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8401);
    }

    /**
     * New getter per call, unless changeQuickRedirect is set and isSupport accepts 8403. Then
     * accessDispatch's return value is cast to InfoGetter.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8403)) ? new FingerprintManager$$Lambda$43(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8403);
    }

    /**
     * A null manager passes construction and throws NullPointerException here.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8402)) ? this.manager._lambda$setFingerprintInfo$38() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8402);
    }
}
