/*
 * Maps each OAuthResult to the result of LoginTabFragment.oauthResultNotNull, via one stateless
 * instance created at class load.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthResultCodeMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getInstance returns this single object on each call.
     */
    private static final OAuthResultCodeMapper instance = new OAuthResultCodeMapper();

    private OAuthResultCodeMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object r) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, 3511)) {
            return PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, 3511);
        }
        // Any value that is not an OAuthResult throws ClassCastException; null is passed to the
        // delegate as null.
        return LoginTabFragment.oauthResultNotNull((OAuthResult) r);
    }
}
