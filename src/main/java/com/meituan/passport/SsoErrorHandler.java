/*
 * Maps a Throwable to what LoginTabFragment.access$7200 returns for the held fragment and the
 * SSOInfo fixed at construction.
 */
package com.meituan.passport;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoErrorHandler implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;

    private final LoginTabFragment presenter;
    private final SSOInfo ssoInfo;

    SsoErrorHandler(LoginTabFragment presenter, SSOInfo ssoInfo) {
        this.presenter = presenter;
        this.ssoInfo = ssoInfo;
    }

    @Override
    public final Object call(Object value) {
        // A supporting Robust patch returns its own result, and the fragment call is skipped.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 2345)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 2345);
        }
        // The argument order is fragment, stored SSOInfo, then the error. An input that is not a
        // Throwable fails the cast.
        return LoginTabFragment.access$7200(this.presenter, this.ssoInfo, (Throwable)value);
    }
}
