/*
 * Maps an incoming SSOInfo to what LoginTabFragment.access$6100 returns when given the held
 * fragment and the SSOInfo stored at construction.
 */
package com.meituan.passport;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoInfoMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;
    /**
     * Fixed per instance, so every incoming SSOInfo is paired with this same stored one.
     */
    private final SSOInfo ssoInfo;

    SsoInfoMapper(LoginTabFragment presenter, SSOInfo ssoInfo) {
        this.presenter = presenter;
        this.ssoInfo = ssoInfo;
    }

    @Override
    public final Object call(Object value) {
        // A supporting Robust patch returns its own result in place of the fragment helper's.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 2982)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 2982);
        }
        // The stored SSOInfo comes before the incoming one, and both are passed even when they are
        // the same object.
        return LoginTabFragment.access$6100(this.presenter, this.ssoInfo, (SSOInfo)value);
    }
}
