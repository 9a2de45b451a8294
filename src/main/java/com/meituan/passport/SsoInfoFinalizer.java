/*
 * A shared, stateless Func1 that casts each input to SSOInfo and returns what the static
 * LoginTabFragment.access$8000 gives for it.
 */
package com.meituan.passport;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoInfoFinalizer implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Built once at class load. The private constructor makes getInstance the only way to obtain
     * it.
     */
    private static final SsoInfoFinalizer instance = new SsoInfoFinalizer();

    private SsoInfoFinalizer() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        // When a Robust patch supports call, its result is returned and the helper does not run.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 2599)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 2599);
        }
        // Input that is not an SSOInfo fails the cast.
        return LoginTabFragment.access$8000((SSOInfo)value);
    }
}
