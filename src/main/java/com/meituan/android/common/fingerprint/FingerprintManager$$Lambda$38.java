package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless getter with one shared instance. lambdaFactory$ always returns that same object.
 */
public final class FingerprintManager$$Lambda$38 implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private FingerprintManager$$Lambda$38() {
    }
    private static final FingerprintManager$$Lambda$38 instance = new FingerprintManager$$Lambda$38();

    public static InfoGetter lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object get() {
        // Short-circuit: with no redirect, PatchProxy is not consulted and the static helper runs.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8385)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8385);
        }else{
            return FingerprintManager._lambda$setFingerprintInfo$33();
        }
    }
}
