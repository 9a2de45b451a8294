/*
 * Maps each UmcResult to the value returned by umcLogin on the LoginTabFragment captured at
 * construction.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.UmcResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginResultTransformer implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginTabFragment owner;

    LoginResultTransformer(LoginTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object r) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, 3177)) {
            return PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, 3177);
        }
        // Whatever umcLogin returns is this function's result, unchanged; no null check is made.
        return this.owner.umcLogin((UmcResult) r);
    }
}
