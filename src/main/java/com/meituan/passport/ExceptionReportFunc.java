/*
 * Stateless Rx mapping function that emits BindPhoneActivity.access$3800 applied to each
 * ApiException it receives. The class creates one instance, which getInstance returns to every
 * caller.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionReportFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ExceptionReportFunc() {
    }

    private static final ExceptionReportFunc instance = new ExceptionReportFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object exception) {
        // When changeQuickRedirect is set and PatchProxy supports id 2488, PatchProxy's result
        // replaces the body. Otherwise a non-ApiException argument throws ClassCastException
        // before the accessor runs.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, 2488)) {
            return PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, 2488);
        }
        return BindPhoneActivity.access$3800((ApiException) exception);
    }
}
