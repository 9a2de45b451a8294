/*
 * Maps each ApiException through LoginFragment2.code101110Dialog, with the fragment captured at
 * construction.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterErrorMapperThree implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterErrorMapperThree(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final Object call(Object obj) {
        // The fragment is read on every call. A patch accepting id 3864 replaces the whole result,
        // and the cast is then skipped.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3864)) ? LoginFragment2.code101110Dialog(this.presenter, (ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3864);
    }
}
