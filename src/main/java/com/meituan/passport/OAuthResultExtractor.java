/*
 * Maps each OAuthResult to whatever LoginTabFragment.oauthLoadingOn returns, reusing one eagerly
 * built instance for all calls.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthResultExtractor implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final OAuthResultExtractor instance = new OAuthResultExtractor();

    private OAuthResultExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object result) {
        // With a matching patch installed, the patch's return value is used and oauthLoadingOn is
        // not called.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 3655)) {
            return PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 3655);
        }
        // Null input reaches the delegate as null.
        return LoginTabFragment.oauthLoadingOn((OAuthResult) result);
    }
}
