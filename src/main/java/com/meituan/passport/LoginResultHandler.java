/*
 * Sends each UmcResult from a stream to trackUmcLoginFailure on the LoginTabFragment fixed at
 * construction.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.UmcResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginResultHandler implements rx.functions.Action1 {public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginTabFragment owner;

    LoginResultHandler(LoginTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 4169)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 4169);
            return;
        }
        // Values that are not UmcResult throw ClassCastException; null passes the cast and reaches
        // trackUmcLoginFailure as null.
        this.owner.trackUmcLoginFailure((UmcResult) result);
    }
}
