/*
 * Binds one OAuthItem to a LoginTabFragment and, for each Void event, returns what getOAuthResult
 * produces for that item.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthItemBinder implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so every event is mapped with this same item.
     */
    private final OAuthItem item;
    private final LoginTabFragment owner;

    OAuthItemBinder(LoginTabFragment owner, OAuthItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object call(Object aVoid) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, 3318)) {
            return PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, 3318);
        }
        // A Void argument can only be null; it is passed through as received.
        return this.owner.getOAuthResult(this.item, (Void) aVoid);
    }
}
