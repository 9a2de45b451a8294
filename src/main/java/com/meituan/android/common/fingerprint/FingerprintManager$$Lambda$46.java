package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers the bound manager's _lambda$setFingerprintInfo$41 to get(); nothing is computed when the
 * getter is created.
 */
public final class FingerprintManager$$Lambda$46 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    private FingerprintManager$$Lambda$46(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8410)) ? new FingerprintManager$$Lambda$46(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8410);
    }

    /**
     * A new instance is made per call, unless isSupport accepts 8412. In that case
     * accessDispatch's object is used and must be an InfoGetter.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8412)) ? new FingerprintManager$$Lambda$46(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8412);
    }

    /**
     * A null manager is not caught at construction and throws NullPointerException here.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8411)) ? this.manager._lambda$setFingerprintInfo$41() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8411);
    }
}
