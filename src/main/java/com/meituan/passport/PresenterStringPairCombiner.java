/*
 * Combines two Strings with the captured fragment and Credentials through
 * LoginFragment2.requestLogin.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterStringPairCombiner implements rx.functions.Func2 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;
    private final LoginFragment2.Credentials callback;

    PresenterStringPairCombiner(LoginFragment2 loginFragment2, LoginFragment2.Credentials loginCredentials) {
        this.presenter = loginFragment2;
        this.callback = loginCredentials;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        // Order matters: obj becomes the third argument and obj2 the fourth, so swapping the two
        // sources would swap the strings requestLogin receives.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj, obj2}, this, redirect, false, 3620)) ? LoginFragment2.requestLogin(this.presenter, this.callback, (String) obj, (String) obj2) : PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, redirect, false, 3620);
    }
}
