/*
 * Stateless singleton rx.functions.Func1 that casts each item to ApiException and returns
 * SignUpFragment.SignUpStep1Fragment.access$2900 of it. When changeRedirect is non-null and
 * isSupport accepts, PatchProxy.accessDispatch supplies the result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionToMessageMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Created once at class initialization; the private constructor keeps it the only instance.
     */
    private static final ExceptionToMessageMapper instance = new ExceptionToMessageMapper();

    private ExceptionToMessageMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // An item that is not an ApiException throws ClassCastException before access$2900 runs.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 4150) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 4150) : SignUpFragment.SignUpStep1Fragment.access$2900((ApiException) o);
    }
}
