/*
 * Maps an incoming OAuthResult to whatever presenter.oauthIntentOf returns for the OAuthItem
 * stored at construction. Each instance is therefore bound to a single item.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthResultHandler implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;
    /**
     * Fixed per instance and reused for every OAuthResult this mapper receives.
     */
    private final OAuthItem item;

    OAuthResultHandler(LoginTabFragment presenter, OAuthItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final Object call(Object value) {
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 2970)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 2970);
        }
        // The stored item goes first and the incoming result second. Input that is not an
        // OAuthResult fails the cast.
        return this.presenter.oauthIntentOf(this.item, (OAuthResult)value);
    }
}
