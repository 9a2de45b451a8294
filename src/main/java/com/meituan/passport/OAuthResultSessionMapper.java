/*
 * Maps each OAuthResult to the result of LoginTabFragment.oauthResultNull, using one instance
 * created at class load and returned by getInstance.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthResultSessionMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final OAuthResultSessionMapper instance = new OAuthResultSessionMapper();

    private OAuthResultSessionMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object r) {
        // When a patch matches, it returns early with its own value.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, 2537)) {
            return PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, 2537);
        }
        // Any input other than OAuthResult or null throws ClassCastException before
        // oauthResultNull runs.
        return LoginTabFragment.oauthResultNull((OAuthResult) r);
    }
}
