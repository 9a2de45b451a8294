package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one FingerprintManager. Results are not cached between get() calls.
 */
public final class FingerprintManager$$Lambda$32 implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the constructor assigns this, and both factories pass their argument straight through.
     */
    private final FingerprintManager arg$1;

    private FingerprintManager$$Lambda$32(FingerprintManager fingerprintManager) {
        this.arg$1 = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8371)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8371);
        }else{
            return new FingerprintManager$$Lambda$32(fingerprintManager);
        }
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager){
        // isSupport and accessDispatch get the same arguments and constant, so change them
        // together.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8373)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8373);
        }else{
            return new FingerprintManager$$Lambda$32(fingerprintManager);
        }
    }

    @Override
    public final Object get() {
        // No redirect means the bound manager's method answers directly.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8372)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8372);
        }else{
            return this.arg$1._lambda$setFingerprintInfo$26();
        }
    }
}
