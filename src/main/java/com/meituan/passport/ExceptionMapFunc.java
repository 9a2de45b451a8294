/*
 * Converts each ApiException through the static LoginFragment.access$3100, and exposes one shared
 * instance through getInstance since the function holds no instance data.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionMapFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and assigned in the static initializer, so getInstance never returns null.
     */
    private static final ExceptionMapFunc INSTANCE;

    static {
        INSTANCE = new ExceptionMapFunc();
    }

    private ExceptionMapFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ExceptionMapFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // With no patch installed, the value is cast and passed straight to access$3100, and that
        // call's result becomes this function's result.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3491) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3491) : LoginFragment.access$3100(((ApiException)value));
    }
}
