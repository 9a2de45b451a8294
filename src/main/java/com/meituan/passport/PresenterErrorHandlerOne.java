/*
 * Hands each ApiException, along with the captured fragment, to LoginFragment2.focusUsername. As
 * an Action1 it returns nothing to the stream.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterErrorHandlerOne implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterErrorHandlerOne(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4200)) {
            LoginFragment2.focusUsername(this.presenter, (ApiException) obj);
        } else {
            // The patched path uses accessDispatchVoid because call returns void. In that case the
            // local branch, including its cast, does not run.
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 4200);
        }
    }
}
