/*
 * Maps each UmcResult to the value LoginTabFragment.mapUmcCode gives, through one shared instance
 * made when the class loads.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.UmcResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthResultMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final OAuthResultMapper instance = new OAuthResultMapper();

    private OAuthResultMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object r) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, 3293)) {
            return PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, 3293);
        }
        // Input is cast to UmcResult, so any other type, OAuthResult included, throws
        // ClassCastException here.
        return LoginTabFragment.mapUmcCode((UmcResult) r);
    }
}
