package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers to the held FingerprintManager. Nothing is computed until get() runs, and each get()
 * repeats the call.
 */
public final class FingerprintManager$$Lambda$24 implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor. A null here makes get() throw NullPointerException.
     */
    private final FingerprintManager arg$1;

    private FingerprintManager$$Lambda$24(FingerprintManager fingerprintManager) {
        this.arg$1 = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8353)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8353);
        }else{
            return new FingerprintManager$$Lambda$24(fingerprintManager);
        }
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager){
        // Returns a fresh wrapper per call unless a supporting redirect supplies one, which must
        // be an InfoGetter or the cast throws.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8355)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8355);
        }else{
            return new FingerprintManager$$Lambda$24(fingerprintManager);
        }
    }

    @Override
    public final Object get() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8354)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8354);
        }else{
            return this.arg$1._lambda$setFingerprintInfo$19();
        }
    }
}
