/*
 * Stateless singleton rx.functions.Func1. It casts each item to ApiException and returns the
 * result of SignUpFragment.SignUpStep1Fragment.access$2600, unless changeRedirect is set and
 * PatchProxy.isSupport accepts the call.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionMessageMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Single shared instance; call holds no state, so one object serves every stream.
     */
    private static final ExceptionMessageMapper instance = new ExceptionMessageMapper();

    private ExceptionMessageMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // Only the cast happens here, and a non-ApiException item throws ClassCastException.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 3575) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 3575) : SignUpFragment.SignUpStep1Fragment.access$2600((ApiException) o);
    }
}
