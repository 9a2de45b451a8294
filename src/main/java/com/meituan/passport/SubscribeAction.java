/*
 * Observable.OnSubscribe that, on each subscription, calls UserManager.subscribeLockResult with
 * the captured UserManager, the LockRequest and the new subscriber. Each subscription starts its
 * own call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscribeAction implements rx.Observable.OnSubscribe {

    private final UserManager presenter;

    public SubscribeAction(final UserManager presenter, final UserManager.LockRequest lockRequest) {
        this.presenter = presenter;
        state = lockRequest;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void call(final Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3485)) {
            // The raw argument is the subscriber rx hands to OnSubscribe, so this cast always
            // matches when the method is used through Observable.create.
            UserManager.subscribeLockResult(presenter, state, (rx.Subscriber) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 3485);
        }
    }

    /**
     * Fixed at construction and shared by every subscription to the resulting Observable.
     */
    private final UserManager.LockRequest state;
}
