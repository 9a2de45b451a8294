package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The body is the same as LoggedInMapper.call. Both return the boxed result of d() on the incoming
 * rx.Notification.
 */
public final class LoggedInStateMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final LoggedInStateMapper INSTANCE = new LoggedInStateMapper();

    private LoggedInStateMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3784)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3784);
        }
        // A null input throws NullPointerException before d() is reached.
        return Boolean.valueOf(((rx.Notification) obj).isOnNext());
    }
}
