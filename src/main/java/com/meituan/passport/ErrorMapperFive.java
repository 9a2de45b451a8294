/*
 * Maps each ApiException through LoginFragment2.passwordErrorDialog. The single instance from
 * getInstance has no fields besides the static redirect and serves every caller.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorMapperFive implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ErrorMapperFive instance = new ErrorMapperFive();

    private ErrorMapperFive() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // The cast runs only on the unpatched branch, so a non-ApiException throws
        // ClassCastException unless a patch accepting id 4319 takes the call first.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4319)) ? LoginFragment2.passwordErrorDialog((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4319);
    }
}
