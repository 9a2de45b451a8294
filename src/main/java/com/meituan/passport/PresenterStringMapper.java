/*
 * Maps each String through LoginFragment2.retryLogin, passing the fragment and the Credentials
 * captured at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterStringMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;
    private final LoginFragment2.Credentials callback;

    PresenterStringMapper(LoginFragment2 loginFragment2, LoginFragment2.Credentials loginCredentials) {
        this.presenter = loginFragment2;
        this.callback = loginCredentials;
    }

    @Override
    public final Object call(Object obj) {
        // The credentials go in before the string. A non-String obj throws ClassCastException
        // unless a patch for id 4068 handles the call.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4068)) ? LoginFragment2.retryLogin(this.presenter, this.callback, (String) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4068);
    }
}
