/*
 * Maps each Void item to the result of LoginFragment.access$2500 for the fragment fixed at
 * construction, and a patch can override that result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhonePresenterFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginFragment presenter;

    BindPhonePresenterFunc(LoginFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object value) {
        // A null changeQuickRedirect short-circuits to the direct call, and on that path only null
        // survives the Void cast.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2625) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2625) : LoginFragment.access$2500(this.presenter, ((Void)value));
    }
}
