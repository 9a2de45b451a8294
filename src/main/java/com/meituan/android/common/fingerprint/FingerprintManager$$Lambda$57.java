package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one FingerprintInfoProvider, which is forwarded to a static
 * FingerprintManager helper on each get(). A new wrapper is built per factory call.
 */
public final class FingerprintManager$$Lambda$57 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintInfoProvider arg$1;

    private FingerprintManager$$Lambda$57(FingerprintInfoProvider fingerprintInfoProvider) {
        this.arg$1 = fingerprintInfoProvider;
    }

    /**
     * Private counterpart of lambdaFactory$ using its own patch id. The same id goes to both
     * isSupport and accessDispatch.
     */
    private static InfoGetter get$Lambda(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8440)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8440);
        }
        return new FingerprintManager$$Lambda$57(fingerprintInfoProvider);
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8442)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8442);
        }
        return new FingerprintManager$$Lambda$57(fingerprintInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // If a patch accepts this call, its result is returned and the provider is not read.
        // Otherwise the helper runs per call with no caching.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8441)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8441);
        }
        return FingerprintManager._lambda$setFingerprintInfo$50(this.arg$1);
    }
}
