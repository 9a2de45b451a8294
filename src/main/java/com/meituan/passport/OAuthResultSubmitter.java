/*
 * Maps each OAuthResult to the value returned by oauthLogin on the LoginTabFragment captured at
 * construction.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthResultSubmitter implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginTabFragment owner;

    OAuthResultSubmitter(LoginTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object oAuthResult) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{oAuthResult}, this, changeQuickRedirect, false, 2460)) {
            return PatchProxy.accessDispatch(new Object[]{oAuthResult}, this, changeQuickRedirect, false, 2460);
        }
        // A fragment instance is needed here, rather than a shared singleton, because oauthLogin
        // is an instance method.
        return this.owner.oauthLogin((OAuthResult) oAuthResult);
    }
}
