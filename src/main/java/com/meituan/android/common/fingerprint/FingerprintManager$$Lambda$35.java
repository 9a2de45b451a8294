package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures a FingerprintManager and calls its instance method only when get() is invoked.
 */
public final class FingerprintManager$$Lambda$35 implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager arg$1;

    private FingerprintManager$$Lambda$35(FingerprintManager fingerprintManager) {
        this.arg$1 = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        // Builds a new wrapper per call, so instances are never shared, unlike the stateless
        // getters.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8376)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8376);
        }else{
            return new FingerprintManager$$Lambda$35(fingerprintManager);
        }
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager){
        // A redirect that supports the call supplies the result, which is cast to InfoGetter.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8378)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8378);
        }else{
            return new FingerprintManager$$Lambda$35(fingerprintManager);
        }
    }

    @Override
    public final Object get() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8377)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8377);
        }else{
            // A null manager fails here with NullPointerException.
            return this.arg$1._lambda$setFingerprintInfo$29();
        }
    }
}
