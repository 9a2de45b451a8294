/*
 * Turns each ApiException into the value returned by the static LoginFragment.access$3200, through
 * a single shared instance with no instance fields.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionResultFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ExceptionResultFunc INSTANCE;

    static {
        INSTANCE = new ExceptionResultFunc();
    }

    private ExceptionResultFunc() {
        super();
    }

    /**
     * Returns the same object on every call, created in the static initializer before first use.
     */
    public static rx.functions.Func1 getInstance() {
        return ExceptionResultFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // The patch check comes first, and only when it declines does the ApiException cast run,
        // so a wrong type fails only on that path.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2657) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2657) : LoginFragment.access$3200(((ApiException)value));
    }
}
