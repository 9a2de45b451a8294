/*
 * Maps each Throwable to the value returned by requestErrorTip on the LoginTabFragment captured at
 * construction, so the fragment builds the result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionHandler implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginTabFragment owner;

    ExceptionHandler(LoginTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object t) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 2500)) {
            return PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 2500);
        }
        // Anything other than a Throwable or null throws ClassCastException here.
        return this.owner.requestErrorTip((Throwable) t);
    }
}
