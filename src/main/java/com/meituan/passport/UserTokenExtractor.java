package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The body is the same as UserFieldExtractor.call. Both read the c field of the incoming rx.Notification.
 */
public final class UserTokenExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final UserTokenExtractor INSTANCE = new UserTokenExtractor();

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3005)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3005);
        }
        // The field is returned as is, so a null field value passes straight on.
        return ((rx.Notification) obj).getValue();
    }

    private UserTokenExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
}
