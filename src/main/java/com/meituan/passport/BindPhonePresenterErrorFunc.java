/*
 * Maps each Throwable to whatever LoginFragment.access$4100 returns for the stored fragment, and
 * lets a patch supply the result instead when one is installed.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhonePresenterErrorFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginFragment presenter;

    BindPhonePresenterErrorFunc(LoginFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object value) {
        // Both PatchProxy calls get the raw value in a fresh array, so a patch sees it before any
        // cast is applied.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3424) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3424) : LoginFragment.access$4100(this.presenter, ((Throwable)value));
    }
}
