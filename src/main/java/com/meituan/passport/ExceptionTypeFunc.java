/*
 * Stateless Rx mapping function: each ApiException is handed to BindPhoneActivity.access$3200 and
 * whatever comes back is emitted. getInstance returns the one eagerly created instance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionTypeFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ExceptionTypeFunc() {
    }

    private static final ExceptionTypeFunc instance = new ExceptionTypeFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object apiException) {
        // A non-null changeQuickRedirect that PatchProxy supports for id 3076 routes the call
        // through PatchProxy. Otherwise the cast throws ClassCastException for items that are not
        // ApiException.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, 3076)) {
            return PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, 3076);
        }
        return BindPhoneActivity.access$3200((ApiException) apiException);
    }
}
