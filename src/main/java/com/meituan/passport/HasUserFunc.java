package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper that returns true only when the notification's d() holds and its c is
 * non-null, via UserManager.hasUser.
 */
public final class HasUserFunc implements rx.functions.Func1 {

    public static ChangeQuickRedirect quickRedirect;
    private static final HasUserFunc instance = new HasUserFunc();

    private HasUserFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 3365) ? PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 3365) : UserManager.hasUser((rx.Notification) obj);
    }
}
