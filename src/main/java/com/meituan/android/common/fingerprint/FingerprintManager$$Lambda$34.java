package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared-instance form. The private constructor keeps the static field the only instance.
 */
public final class FingerprintManager$$Lambda$34 implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private FingerprintManager$$Lambda$34() {
    }
    private static final FingerprintManager$$Lambda$34 instance = new FingerprintManager$$Lambda$34();

    public static InfoGetter lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object get() {
        // The helper is called on every get(), and no value is kept.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8375)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8375);
        }else{
            return FingerprintManager._lambda$setFingerprintInfo$28();
        }
    }
}
