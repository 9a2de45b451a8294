package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton over rx.Notification values, shared through INSTANCE.
 */
public final class SessionMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final SessionMapper INSTANCE = new SessionMapper();

    private SessionMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4116)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4116);
        }
        // An input that is not an rx.Notification throws ClassCastException. Null is passed on to
        // access$4300.
        return NickSignupFragment.captchaLoaded((rx.Notification) obj);
    }
}
