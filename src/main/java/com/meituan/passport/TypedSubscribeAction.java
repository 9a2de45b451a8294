/*
 * OnSubscribe whose every subscription calls UserManager.showLockDialog with the captured
 * UserManager, the LockRequest and the new subscriber. Two subscriptions lead to two calls.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TypedSubscribeAction implements rx.Observable.OnSubscribe {

    private final UserManager presenter;

    TypedSubscribeAction(final UserManager presenter, final UserManager.LockRequest lockRequest) {
        this.presenter = presenter;
        state = lockRequest;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void call(final Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3650)) {
            // The subscriber passed in is the one the dialog result is delivered to; rx always
            // supplies an rx.Subscriber here.
            UserManager.showLockDialog(presenter, state, (rx.Subscriber) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 3650);
        }
    }

    /**
     * Set once in the constructor and reused by every subscription.
     */
    private final UserManager.LockRequest state;
}
