package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds a FingerprintInfoProvider and passes it to a static helper when get() runs, so the
 * provider is consulted only then, not at construction.
 */
public final class FingerprintManager$$Lambda$37 implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintInfoProvider arg$1;

    private FingerprintManager$$Lambda$37(FingerprintInfoProvider fingerprintInfoProvider) {
        this.arg$1 = fingerprintInfoProvider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider fingerprintInfoProvider) {
        // No null check: the provider is kept as passed.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8382)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8382);
        }else{
            return new FingerprintManager$$Lambda$37(fingerprintInfoProvider);
        }
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider fingerprintInfoProvider){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8384)){
            // A supporting redirect replaces the new wrapper, and its result must be an InfoGetter
            // or the cast throws.
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8384);
        }else{
            return new FingerprintManager$$Lambda$37(fingerprintInfoProvider);
        }
    }

    @Override
    public final Object get() {
        // Receiver is this and the flag false, while the factories pass null and true.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8383)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8383);
        }else{
            return FingerprintManager._lambda$setFingerprintInfo$31(this.arg$1);
        }
    }
}
