package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers to the held FingerprintManager. Each get() calls it again with no caching.
 */
public final class FingerprintManager$$Lambda$36 implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once, and both factories hand the argument over unchecked.
     */
    private final FingerprintManager arg$1;

    private FingerprintManager$$Lambda$36(FingerprintManager fingerprintManager) {
        this.arg$1 = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        // The hook is checked first: a null redirect skips PatchProxy entirely and builds the
        // wrapper.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8379)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8379);
        }else{
            return new FingerprintManager$$Lambda$36(fingerprintManager);
        }
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8381)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8381);
        }else{
            return new FingerprintManager$$Lambda$36(fingerprintManager);
        }
    }

    @Override
    public final Object get() {
        // this and false mark the instance call. A patched result is returned as is.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8380)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8380);
        }else{
            return this.arg$1._lambda$setFingerprintInfo$30();
        }
    }
}
