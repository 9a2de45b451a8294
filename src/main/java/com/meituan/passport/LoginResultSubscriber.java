/*
 * Action that hands each UmcResult, together with the captured LoginTabFragment, to the static
 * LoginTabFragment.onUmcResult.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.UmcResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginResultSubscriber implements rx.functions.Action1 {public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed explicitly to onUmcResult because a static method has no fragment instance of its
     * own.
     */
    private final LoginTabFragment owner;

    LoginResultSubscriber(LoginTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 4109)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 4109);
        } else {
            // Other value types throw ClassCastException before onUmcResult runs.
            LoginTabFragment.onUmcResult(this.owner, (UmcResult) result);
        }
    }
}
