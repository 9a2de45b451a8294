/*
 * Maps each Throwable through LoginFragment2.resumeWithError, with the fragment captured at
 * construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterThrowableMapperThree implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterThrowableMapperThree(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final Object call(Object obj) {
        // A non-Throwable obj throws ClassCastException here unless a patch accepting id 4324
        // takes the call first.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4324)) ? LoginFragment2.resumeWithError(this.presenter, (Throwable) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4324);
    }
}
