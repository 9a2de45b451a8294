/*
 * Stateless singleton Func1 that maps each UmcResult to whatever LoginTabFragment.umcResultNotNull
 * returns, for use in an Rx chain.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.UmcResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

public final class UmcResultMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared instance, because the class holds no per-call state.
     */
    private static final UmcResultMapper INSTANCE = new UmcResultMapper();
    private UmcResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object umcResult) {
        // The argument is cast to UmcResult, so any other type throws ClassCastException unless
        // the redirect handles the call.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{umcResult}, this, changeQuickRedirect, false, 3881)) ? LoginTabFragment.umcResultNotNull((UmcResult) umcResult) : PatchProxy.accessDispatch(new Object[]{umcResult}, this, changeQuickRedirect, false, 3881);
    }
}
