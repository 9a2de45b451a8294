/*
 * Pairs a captured OAuthItem with its LoginTabFragment and, for each Void event, returns the
 * result of the static LoginTabFragment.publishOauthItem.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthItemBinderB implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
  private final OAuthItem item;
    private final LoginTabFragment owner;

    OAuthItemBinderB(LoginTabFragment owner, OAuthItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object call(Object aVoid) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, 3256)) {
            return PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, 3256);
        }
        // The owner goes in as an explicit argument because the delegate is static; the Void value
        // can only be null.
        return LoginTabFragment.publishOauthItem(this.owner, this.item, (Void) aVoid);
    }
}
