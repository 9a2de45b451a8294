/*
 * Maps each UmcResult to the result of LoginTabFragment.isUmcLoginFailed through one instance
 * built at class load, keeping no per-call state.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.UmcResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginResultMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final LoginResultMapper instance = new LoginResultMapper();

    private LoginResultMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object umcResult) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{umcResult}, this, changeQuickRedirect, false, 3618)) {
            return PatchProxy.accessDispatch(new Object[]{umcResult}, this, changeQuickRedirect, false, 3618);
        }
        // Because the delegate is static, no fragment reference is held, so the single instance
        // can be shared across subscriptions.
        return LoginTabFragment.isUmcLoginFailed((UmcResult) umcResult);
    }
}
