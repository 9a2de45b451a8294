/*
 * Turns a Throwable into the result of LoginFragment2.resumeWithAccount, passing along the
 * fragment and the Credentials captured at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CallbackThrowableMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;
    private final LoginFragment2.Credentials callback;

    CallbackThrowableMapper(LoginFragment2 loginFragment2, LoginFragment2.Credentials loginCredentials) {
        this.presenter = loginFragment2;
        this.callback = loginCredentials;
    }

    @Override
    public final Object call(Object obj) {
        // Both captured references are read on every call, so one mapper keeps using the same
        // fragment and credentials for every error it handles.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2597)) ? LoginFragment2.resumeWithAccount(this.presenter, this.callback, (Throwable) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2597);
    }
}
