/*
 * Maps each Throwable through LoginFragment2.throwableDialog, with the fragment captured at
 * construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterThrowableMapperOne implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterThrowableMapperOne(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final Object call(Object obj) {
        // Whatever throwableDialog returns is passed on as Object. A patch for id 3021 replaces it
        // when redirect is set.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3021)) ? LoginFragment2.throwableDialog(this.presenter, (Throwable) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3021);
    }
}
