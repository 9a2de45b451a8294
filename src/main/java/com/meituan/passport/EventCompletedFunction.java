/*
 * Shared Rx filter that passes only terminal Notifications, error or completion, using
 * ResetPasswordFragment.isTerminalEvent. The reset screen uses it to find the end of each request
 * so that progress can be hidden.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventCompletedFunction implements rx.functions.Func1<rx.Notification, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final EventCompletedFunction instance = new EventCompletedFunction();

    private EventCompletedFunction() {
    }

    public static rx.functions.Func1<rx.Notification, Boolean> getInstance() {
        return instance;
    }

    @Override
    public Boolean call(final rx.Notification event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2405)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2405);
        }
        // Next notifications give false, so a materialized request that emits a result and then
        // completes yields one hide signal.
        return ResetPasswordFragment.isTerminalEvent(event);
    }
}
