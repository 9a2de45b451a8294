/*
 * Calls LoginFragment2.clearUsername with the fragment captured at construction each time the
 * stream emits.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterVoidHandler implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterVoidHandler(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3630)) {
            // A Void value can only be null, so the emission serves purely as a signal, and any
            // non-null object fails the cast.
            LoginFragment2.clearUsername(this.presenter, (Void) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 3630);
        }
    }
}
