/*
 * Holds one OAuthItem and its LoginTabFragment, and maps each Void event to the value
 * queryOAuthResult returns for that item.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthItemLinker implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private final OAuthItem item;
    private final LoginTabFragment owner;

    OAuthItemLinker(LoginTabFragment owner, OAuthItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object call(Object aVoid) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, 2667)) {
            return PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, 2667);
        }
        // Both fields are final, so repeated events query with the same item; the event itself is
        // null by type.
        return this.owner.queryOAuthResult(this.item, (Void) aVoid);
    }
}
