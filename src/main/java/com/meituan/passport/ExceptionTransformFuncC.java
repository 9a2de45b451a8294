/*
 * Returns what the static LoginFragment.access$3900 yields for each ApiException, with one shared
 * instance since there is no per-instance state to keep.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionTransformFuncC implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ExceptionTransformFuncC INSTANCE;

    static {
        INSTANCE = new ExceptionTransformFuncC();
    }

    private ExceptionTransformFuncC() {
        super();
    }

    /**
     * Returns the instance created during class initialization, so no lazy creation is needed.
     */
    public static rx.functions.Func1 getInstance() {
        return ExceptionTransformFuncC.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // PatchProxy receives the value in a new one-element array, and the cast to ApiException
        // happens only if the patch declines.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3831) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3831) : LoginFragment.access$3900(((ApiException)value));
    }
}
