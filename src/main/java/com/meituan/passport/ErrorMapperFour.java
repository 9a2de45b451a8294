/*
 * Maps each ApiException through LoginFragment2.usernameErrorDialog. getInstance always returns
 * the same instance, which is created once when the class is initialised.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorMapperFour implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ErrorMapperFour instance = new ErrorMapperFour();

    private ErrorMapperFour() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // The private constructor leaves instance as the only object. A patch accepting id 4211
        // replaces the result, and the cast is then skipped.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4211)) ? LoginFragment2.usernameErrorDialog((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4211);
    }
}
