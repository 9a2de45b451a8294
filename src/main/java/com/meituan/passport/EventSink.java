/*
 * Action that passes each rx.Notification from a stream to onLoginSuccess on the LoginTabFragment
 * given at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventSink implements rx.functions.Action1 {public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginTabFragment owner;

    EventSink(LoginTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3263)) {
            PatchProxy.accessDispatchVoid(new Object[]{event}, this, changeQuickRedirect, false, 3263);
        } else {
            // The cast accepts null; any value that is not a Notification throws
            // ClassCastException before onLoginSuccess runs.
            this.owner.onLoginSuccess((rx.Notification) event);
        }
    }
}
