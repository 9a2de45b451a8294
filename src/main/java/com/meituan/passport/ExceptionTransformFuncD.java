/*
 * Feeds each ApiException to the static LoginFragment.access$4000 and returns the result, through
 * a single stateless shared instance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionTransformFuncD implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned exactly once in the static block, and getInstance returns it unchanged.
     */
    private static final ExceptionTransformFuncD INSTANCE;

    static {
        INSTANCE = new ExceptionTransformFuncD();
    }

    private ExceptionTransformFuncD() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ExceptionTransformFuncD.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // When changeQuickRedirect is set but isSupport returns false, control still reaches the
        // direct access$4000 call.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3891) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3891) : LoginFragment.access$4000(((ApiException)value));
    }
}
