package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The body is the same as UserTokenExtractor.call. Both return the c field of the incoming rx.Notification.
 */
public final class UserFieldExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final UserFieldExtractor INSTANCE = new UserFieldExtractor();

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3856)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3856);
        }
        // A null input throws NullPointerException. A non-rx.Notification input throws ClassCastException.
        return ((rx.Notification) obj).getValue();
    }

    private UserFieldExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
}
