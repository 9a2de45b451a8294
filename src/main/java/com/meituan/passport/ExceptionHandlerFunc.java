/*
 * Stateless Rx mapping function that hands each ApiException to BindPhoneActivity.access$3600 and
 * emits the result. One shared instance comes from getInstance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionHandlerFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ExceptionHandlerFunc() {
    }

    private static final ExceptionHandlerFunc instance = new ExceptionHandlerFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object err) {
        // If changeQuickRedirect is non-null and PatchProxy supports id 3869, PatchProxy's value
        // is returned. Otherwise any argument that is not an ApiException throws
        // ClassCastException at the cast.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{err}, this, changeQuickRedirect, false, 3869)) {
            return PatchProxy.accessDispatch(new Object[]{err}, this, changeQuickRedirect, false, 3869);
        }
        return BindPhoneActivity.access$3600((ApiException) err);
    }
}
