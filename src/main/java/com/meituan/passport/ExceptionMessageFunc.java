/*
 * Stateless Rx mapping function. It casts each item to ApiException, forwards it to
 * BindPhoneActivity.access$3000 and emits that accessor's result, and getInstance serves one
 * shared instance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionMessageFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ExceptionMessageFunc() {
    }

    private static final ExceptionMessageFunc instance = new ExceptionMessageFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object apiException) {
        // With changeQuickRedirect set and PatchProxy supporting id 3070, the dispatched value is
        // returned and the accessor is skipped. Otherwise a wrong item type throws
        // ClassCastException.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, 3070)) {
            return PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, 3070);
        }
        return BindPhoneActivity.access$3000((ApiException) apiException);
    }
}
