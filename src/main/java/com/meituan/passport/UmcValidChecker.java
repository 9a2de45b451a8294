/*
 * Stateless singleton Func1 that turns a UmcResult into a boxed Boolean taken from its valid(),
 * fit for an Rx filter.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.UmcResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

public final class UmcValidChecker implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final UmcValidChecker INSTANCE = new UmcValidChecker();
    private UmcValidChecker() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object umcResult) {
        // A null argument throws NullPointerException unless the registered redirect takes over,
        // whose result is returned unchanged.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{umcResult}, this, changeQuickRedirect, false, 3770)) ? Boolean.valueOf(((UmcResult) umcResult).valid()) : PatchProxy.accessDispatch(new Object[]{umcResult}, this, changeQuickRedirect, false, 3770);
    }
}
