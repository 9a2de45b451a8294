package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless, so one shared instance serves every chain. Each notification goes to
 * UserManager.isLoggedIn, which returns a Boolean.
 */
public final class IsLoggedInFunc implements rx.functions.Func1 {

    public static ChangeQuickRedirect quickRedirect;
    private static final IsLoggedInFunc instance = new IsLoggedInFunc();

    private IsLoggedInFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 2670) ? PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 2670) : UserManager.isLoggedIn((rx.Notification) obj);
    }
}
