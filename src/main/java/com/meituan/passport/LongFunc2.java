/*
 * Stateless Rx Func1 that maps each emitted Long through LoginScreens.UserPresenter.formatCount
 * and returns its result. One shared instance from getInstance is used everywhere.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongFunc2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final LongFunc2 instance = new LongFunc2();

    private LongFunc2() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object count) {
        // With a redirect installed that accepts the count, its value is returned and formatCount
        // is not called.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 3567)) {
            return PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 3567);
        }
        // A non-Long emission fails this cast.
        return LoginScreens.UserPresenter.formatCount((Long) count);
    }
}
