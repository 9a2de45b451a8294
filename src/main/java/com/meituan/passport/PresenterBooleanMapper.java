/*
 * Maps each Boolean through LoginFragment2.loginButtonText, using the fragment captured at
 * construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterBooleanMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterBooleanMapper(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final Object call(Object obj) {
        // The Boolean is passed boxed, so a null emission reaches loginButtonText instead of
        // failing here.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3141)) ? LoginFragment2.loginButtonText(this.presenter, (Boolean) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3141);
    }
}
