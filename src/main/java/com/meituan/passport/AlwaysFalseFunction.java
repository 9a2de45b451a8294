/*
 * Shared, stateless Rx mapper that turns any Notification into false by delegating to
 * ResetPasswordFragment.progressHidden. The reset screen maps finished request events through it,
 * so its progress stream receives a hide signal.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AlwaysFalseFunction implements rx.functions.Func1<rx.Notification, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AlwaysFalseFunction instance = new AlwaysFalseFunction();

    private AlwaysFalseFunction() {
    }

    public static rx.functions.Func1<rx.Notification, Boolean> getInstance() {
        return instance;
    }

    @Override
    public Boolean call(rx.Notification t) {
        // When changeQuickRedirect is set and PatchProxy claims this method, the dispatched result
        // is returned in place of the body below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3767)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 3767);
        }
        return ResetPasswordFragment.progressHidden(t);
    }
}
