/*
 * Maps each UmcResult to the result of LoginTabFragment.umcResultNull through one eagerly created,
 * stateless instance.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.UmcResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SessionResultMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final SessionResultMapper instance = new SessionResultMapper();

    private SessionResultMapper() {
    }

    /**
     * Each call returns the same object built during class initialization.
     */
    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 2392)) {
            return PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 2392);
        }
        // Values other than UmcResult throw ClassCastException; null passes the cast unchanged and
        // reaches umcResultNull.
        return LoginTabFragment.umcResultNull((UmcResult) result);
    }
}
