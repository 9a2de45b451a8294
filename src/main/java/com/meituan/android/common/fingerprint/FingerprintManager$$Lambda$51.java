package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds a manager and delays _lambda$setFingerprintInfo$45 until get() is invoked; construction
 * triggers nothing.
 */
public final class FingerprintManager$$Lambda$51 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    private FingerprintManager$$Lambda$51(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8426)) ? new FingerprintManager$$Lambda$51(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8426);
    }

    /**
     * Returns a fresh instance unless isSupport accepts 8428. In that case accessDispatch's object
     * is used and must be an InfoGetter, or the cast throws.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8428)) ? new FingerprintManager$$Lambda$51(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8428);
    }

    /**
     * A null manager is only detected here, as NullPointerException.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8427)) ? this.manager._lambda$setFingerprintInfo$45() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8427);
    }
}
