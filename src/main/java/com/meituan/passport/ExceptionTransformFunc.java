/*
 * Passes each ApiException to the static LoginFragment.access$3700 and returns its result, and one
 * instance serves all callers because the function stores nothing per call.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionTransformFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ExceptionTransformFunc INSTANCE;

    static {
        INSTANCE = new ExceptionTransformFunc();
    }

    /**
     * Private, so outside code obtains the object through getInstance.
     */
    private ExceptionTransformFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ExceptionTransformFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // A null item passes the ApiException cast and reaches access$3700 as null.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 4310) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 4310) : LoginFragment.access$3700(((ApiException)value));
    }
}
