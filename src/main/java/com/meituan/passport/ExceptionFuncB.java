/*
 * Maps each ApiException to the result of the static LoginFragment.access$4500, and the single
 * instance is shared since it keeps no per-call state.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionFuncB implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the static block and never reassigned, being final.
     */
    private static final ExceptionFuncB INSTANCE;

    static {
        INSTANCE = new ExceptionFuncB();
    }

    private ExceptionFuncB() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ExceptionFuncB.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // If a patch claims the call, its accessDispatch result is returned and access$4500 is
        // skipped.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3374) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3374) : LoginFragment.access$4500(((ApiException)value));
    }
}
