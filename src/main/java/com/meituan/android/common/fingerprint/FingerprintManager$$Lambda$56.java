package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter holding one FingerprintInfoProvider. get() hands that provider to a static
 * FingerprintManager helper each time, and each factory call creates a fresh wrapper.
 */
public final class FingerprintManager$$Lambda$56 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintInfoProvider arg$1;

    private FingerprintManager$$Lambda$56(FingerprintInfoProvider fingerprintInfoProvider) {
        this.arg$1 = fingerprintInfoProvider;
    }

    /**
     * Private counterpart of lambdaFactory$ with its own patch id. The id must match between
     * isSupport and accessDispatch.
     */
    private static InfoGetter get$Lambda(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8437)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8437);
        }
        return new FingerprintManager$$Lambda$56(fingerprintInfoProvider);
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8439)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8439);
        }
        return new FingerprintManager$$Lambda$56(fingerprintInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // A patch that accepts this call supplies the value, and the provider is then left
        // untouched. Without one, the helper runs on every call.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8438)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8438);
        }
        return FingerprintManager._lambda$setFingerprintInfo$49(this.arg$1);
    }
}
