/*
 * A two-argument RxJava function that joins two String inputs with the SSOInfo stored at
 * construction. It returns what LoginTabFragment.access$7100 builds for the held fragment.
 */
package com.meituan.passport;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoLoginCombiner implements rx.functions.Func2 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;
    private final SSOInfo ssoInfo;

    SsoLoginCombiner(LoginTabFragment presenter, SSOInfo ssoInfo) {
        this.presenter = presenter;
        this.ssoInfo = ssoInfo;
    }

    @Override
    public final Object call(Object first, Object second) {
        // If a Robust patch supports this method, its result is returned and the fragment helper
        // is skipped.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{first, second}, this, this.redirector, false, 2552)) {
            return PatchProxy.accessDispatch(new Object[]{first, second}, this, this.redirector, false, 2552);
        }
        // The stored SSOInfo precedes first and second, in that order. Non-String inputs fail the
        // casts, while nulls pass through.
        return LoginTabFragment.access$7100(this.presenter, this.ssoInfo, (String)first, (String)second);
    }
}
