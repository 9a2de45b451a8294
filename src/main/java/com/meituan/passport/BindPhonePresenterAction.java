/*
 * Forwards each emitted Void item to LoginFragment.access$1800 with the fragment given at
 * construction, and returns nothing.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhonePresenterAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginFragment presenter;

    BindPhonePresenterAction(LoginFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void call(Object value) {
        // When isSupport reports a patch, accessDispatchVoid runs instead, and the early return
        // skips the fragment call entirely.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2356)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 2356);
            return;
        }
        // Only null passes a cast to Void, so any non-null item throws ClassCastException here.
        LoginFragment.access$1800(this.presenter, ((Void)value));
    }
}
