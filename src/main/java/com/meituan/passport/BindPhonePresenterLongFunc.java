/*
 * Maps each Long to the result of LoginFragment.access$4900 for the stored fragment, or to a
 * patch's result when PatchProxy accepts the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhonePresenterLongFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginFragment presenter;

    BindPhonePresenterLongFunc(LoginFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object value) {
        // The Long cast passes null through, and any other non-Long type throws
        // ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3509) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3509) : LoginFragment.access$4900(this.presenter, ((Long)value));
    }
}
