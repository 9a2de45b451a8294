/*
 * Stateless Rx mapping function: each ApiException is given to BindPhoneActivity.access$3700 and
 * the returned value is emitted. All callers share the single instance from getInstance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionLogFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ExceptionLogFunc() {
    }

    private static final ExceptionLogFunc instance = new ExceptionLogFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object err) {
        // PatchProxy takes over for id 3859 when changeQuickRedirect is set and supported.
        // Otherwise a non-ApiException item fails the cast with ClassCastException.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{err}, this, changeQuickRedirect, false, 3859)) {
            return PatchProxy.accessDispatch(new Object[]{err}, this, changeQuickRedirect, false, 3859);
        }
        return BindPhoneActivity.access$3700((ApiException) err);
    }
}
