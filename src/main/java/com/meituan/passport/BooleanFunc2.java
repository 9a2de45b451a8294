/*
 * Stateless Rx Func1 that casts each emitted value to Boolean and returns whatever
 * LoginScreens.LoginPresenter.invertFlag makes of it. The private constructor means the one shared
 * instance from getInstance serves every caller.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanFunc2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final BooleanFunc2 instance = new BooleanFunc2();

    private BooleanFunc2() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object flag) {
        // When changeQuickRedirect is set and accepts these arguments, PatchProxy.accessDispatch
        // handles the call and its value is returned instead of running invertFlag.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, 3765)) {
            return PatchProxy.accessDispatch(new Object[]{flag}, this, changeQuickRedirect, false, 3765);
        }
        return LoginScreens.LoginPresenter.invertFlag((Boolean) flag);
    }
}
