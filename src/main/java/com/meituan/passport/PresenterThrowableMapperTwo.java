/*
 * Maps each Throwable through LoginFragment2.resumeWithRetry, passing the fragment and the
 * Credentials captured at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterThrowableMapperTwo implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;
    private final LoginFragment2.Credentials callback;

    PresenterThrowableMapperTwo(LoginFragment2 loginFragment2, LoginFragment2.Credentials loginCredentials) {
        this.presenter = loginFragment2;
        this.callback = loginCredentials;
    }

    @Override
    public final Object call(Object obj) {
        // Both captured references are reused on every call, so repeated errors handled by one
        // instance all go with the same credentials.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3547)) ? LoginFragment2.resumeWithRetry(this.presenter, this.callback, (Throwable) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3547);
    }
}
