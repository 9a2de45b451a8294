package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter that keeps one FingerprintInfoProvider and passes it to a static FingerprintManager
 * helper whenever get() is called. Each factory call yields a separate wrapper.
 */
public final class FingerprintManager$$Lambda$58 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintInfoProvider arg$1;

    private FingerprintManager$$Lambda$58(FingerprintInfoProvider fingerprintInfoProvider) {
        this.arg$1 = fingerprintInfoProvider;
    }

    /**
     * Private counterpart of lambdaFactory$ with its own patch id. The id must be identical in
     * isSupport and accessDispatch.
     */
    private static InfoGetter get$Lambda(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8443)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8443);
        }
        return new FingerprintManager$$Lambda$58(fingerprintInfoProvider);
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8445)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8445);
        }
        return new FingerprintManager$$Lambda$58(fingerprintInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // A patch that accepts this call replaces the helper's result entirely. Without a patch,
        // the helper is invoked on every get().
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8444)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8444);
        }
        return FingerprintManager._lambda$setFingerprintInfo$51(this.arg$1);
    }
}
