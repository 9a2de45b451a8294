/*
 * Stateless Rx Func1 that maps each Void emission, usually null, to the value of
 * LoginScreens.LoginPresenter.voidToResult. One shared instance from getInstance serves every
 * stream.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidToResultFunc2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final VoidToResultFunc2 instance = new VoidToResultFunc2();

    private VoidToResultFunc2() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object aVoid) {
        // With a redirect installed that accepts the argument, its value is returned instead of
        // voidToResult's.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, 3348)) {
            return PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, 3348);
        }
        // Casting null to Void always succeeds, so a stream of null emissions reaches voidToResult
        // without error.
        return LoginScreens.LoginPresenter.voidToResult((Void) aVoid);
    }
}
