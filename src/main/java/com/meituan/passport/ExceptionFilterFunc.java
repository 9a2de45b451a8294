/*
 * Maps each ApiException through the static LoginFragment.access$3300 and returns the result,
 * using one shared instance because it carries no state of its own.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionFilterFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ExceptionFilterFunc INSTANCE;

    static {
        INSTANCE = new ExceptionFilterFunc();
    }

    private ExceptionFilterFunc() {
        super();
    }

    /**
     * Always hands back the instance built in the static initializer, never a new one.
     */
    public static rx.functions.Func1 getInstance() {
        return ExceptionFilterFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // A patched call sees the uncast value, while the direct path casts to ApiException, which
        // lets null through and throws ClassCastException for any Throwable that is not an
        // ApiException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3943) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3943) : LoginFragment.access$3300(((ApiException)value));
    }
}
