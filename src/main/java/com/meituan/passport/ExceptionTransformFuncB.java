/*
 * Maps each ApiException through the static LoginFragment.access$3800, shared as one instance
 * because the class keeps no instance state.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionTransformFuncB implements rx.functions.Func1 {
    /**
     * Static and public, so setting it affects every call on the shared instance at once, and null
     * leaves the direct path in force.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ExceptionTransformFuncB INSTANCE;

    static {
        INSTANCE = new ExceptionTransformFuncB();
    }

    private ExceptionTransformFuncB() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ExceptionTransformFuncB.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // A value that is not an ApiException throws ClassCastException before access$3800 runs.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3352) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3352) : LoginFragment.access$3800(((ApiException)value));
    }
}
