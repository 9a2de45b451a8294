/*
 * Maps each Throwable through LoginFragment2.resumeWithBindPhone, with the fragment captured at
 * construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterThrowableMapperFour implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterThrowableMapperFour(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final Object call(Object obj) {
        // The Throwable cast lets null through. A patch accepting id 3537 returns its own value in
        // place of resumeWithBindPhone.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3537)) ? LoginFragment2.resumeWithBindPhone(this.presenter, (Throwable) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3537);
    }
}
