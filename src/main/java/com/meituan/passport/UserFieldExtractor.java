package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The body is the same as UserTokenExtractor.call. Both return the c field of the incoming rx.b.
 */
public final class UserFieldExtractor implements rx.functions.e {
    public static ChangeQuickRedirect redirect;
    private static final UserFieldExtractor INSTANCE = new UserFieldExtractor();

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3856)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3856);
        }
        // A null input throws NullPointerException. A non-rx.b input throws ClassCastException.
        return ((rx.b) obj).c;
    }

    private UserFieldExtractor() {
    }

    public static rx.functions.e getInstance() {
        return INSTANCE;
    }
}
