/*
 * Stateless singleton rx.functions.Func1 that casts each item to ApiException and returns what
 * SignUpFragment.SignUpStep1Fragment.access$2500 gives back. PatchProxy takes over when
 * changeRedirect is set and isSupport accepts.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionMapper3 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Built eagerly, and the constructor is private, so getInstance hands out this same object
     * every time.
     */
    private static final ExceptionMapper3 instance = new ExceptionMapper3();

    private ExceptionMapper3() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // An item of any other type throws ClassCastException; a null item passes the cast.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 2589) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 2589) : SignUpFragment.SignUpStep1Fragment.access$2500((ApiException) o);
    }
}
