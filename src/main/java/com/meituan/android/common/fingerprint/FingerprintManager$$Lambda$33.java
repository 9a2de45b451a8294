package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless. The one instance is built during class initialization and shared by every
 * lambdaFactory$ caller.
 */
public final class FingerprintManager$$Lambda$33 implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private FingerprintManager$$Lambda$33() {
    }
    private static final FingerprintManager$$Lambda$33 instance = new FingerprintManager$$Lambda$33();

    public static InfoGetter lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object get() {
        // A patch can replace the result; otherwise the static helper runs.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8374)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8374);
        }else{
            return FingerprintManager._lambda$setFingerprintInfo$27();
        }
    }
}
