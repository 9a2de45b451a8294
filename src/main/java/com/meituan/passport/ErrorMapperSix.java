/*
 * Maps each ApiException through LoginFragment2.messageDialog, using the one stateless instance
 * returned by getInstance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorMapperSix implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ErrorMapperSix instance = new ErrorMapperSix();

    private ErrorMapperSix() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Whatever messageDialog returns is passed on as Object. When redirect is set and a patch
        // accepts id 2303, that patch's result is used instead.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2303)) ? LoginFragment2.messageDialog((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2303);
    }
}
