/*
 * Maps each ApiException through LoginFragment2.isUsernameEntered, with the fragment captured at
 * construction.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterErrorMapperOne implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterErrorMapperOne(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final Object call(Object obj) {
        // The result goes back as Object. A non-ApiException fails the cast only on the unpatched
        // path, since a patch for id 2264 receives obj uncast.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2264)) ? LoginFragment2.isUsernameEntered(this.presenter, (ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2264);
    }
}
