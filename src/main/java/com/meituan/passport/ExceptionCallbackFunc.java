/*
 * Stateless Rx mapping function. It casts each item to ApiException and emits the value
 * BindPhoneActivity.access$3900 returns for it, and every caller shares one instance through
 * getInstance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionCallbackFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ExceptionCallbackFunc() {
    }

    private static final ExceptionCallbackFunc instance = new ExceptionCallbackFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object exception) {
        // When changeQuickRedirect is set and PatchProxy supports id 2495, PatchProxy's result is
        // returned instead. Otherwise a non-ApiException argument fails the cast with
        // ClassCastException.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, 2495)) {
            return PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, 2495);
        }
        return BindPhoneActivity.access$3900((ApiException) exception);
    }
}
