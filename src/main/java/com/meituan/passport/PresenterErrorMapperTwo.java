/*
 * Maps each ApiException through LoginFragment2.retypePasswordDialog, with the fragment captured
 * at construction.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterErrorMapperTwo implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterErrorMapperTwo(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final Object call(Object obj) {
        // A null obj passes the cast unchanged. A patch accepting id 2616 returns its own value
        // instead of calling retypePasswordDialog.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2616)) ? LoginFragment2.retypePasswordDialog(this.presenter, (ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2616);
    }
}
