/*
 * Casts each input to SSOInfo and returns what the static LoginTabFragment.access$6200 produces
 * for it. A single shared instance is used.
 */
package com.meituan.passport;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoTokenExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Created eagerly when the class initializes. getInstance returns this one object on every
     * call.
     */
    private static final SsoTokenExtractor instance = new SsoTokenExtractor();

    private SsoTokenExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        // A supporting Robust patch supplies the result, and the static helper is not called.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3309)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 3309);
        }
        // An input that is not an SSOInfo fails the cast with ClassCastException.
        return LoginTabFragment.access$6200((SSOInfo)value);
    }
}
