/*
 * Exposes the static FingerprintManager.readBoard through InfoGetter using one shared, stateless
 * instance. get checks the changeQuickRedirect hook with PatchProxy.isSupport. It returns
 * accessDispatch's value when the call is accepted and readBoard's value otherwise.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * No captured state, so a single static instance serves all callers. create has no patch
 * hook.
 */
public final class BoardGetter implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private BoardGetter() {
    }
    /**
     * Created once when the class initializes, before any create call can return it.
     */
    private static final BoardGetter instance = new BoardGetter();

    public static InfoGetter create() {
        return instance;
    }

    @Override
    public final Object get() {
        // Each call reaches the static helper anew unless patched.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8360)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8360);
        }else{
            return FingerprintManager.readBoard();
        }
    }
}
