package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless, so one shared instance serves every chain. Each notification goes to
 * AccountPresenter.isLoggedIn, which returns a Boolean.
 */
public final class IsLoggedInFunc implements rx.functions.e {

    public static ChangeQuickRedirect quickRedirect;
    private static final IsLoggedInFunc instance = new IsLoggedInFunc();

    private IsLoggedInFunc() {
    }

    public static rx.functions.e getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 2670) ? PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 2670) : AccountPresenter.isLoggedIn((rx.b) obj);
    }
}
