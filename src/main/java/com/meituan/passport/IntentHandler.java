/*
 * Passes each Intent emitted by a stream to startOAuthActivity on the LoginTabFragment supplied at
 * construction.
 */
package com.meituan.passport;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IntentHandler implements rx.functions.Action1 {public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginTabFragment owner;

    IntentHandler(LoginTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object intent) {
        // A patch takes over the whole call, so startOAuthActivity is not invoked on that path.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 4065)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false, 4065);
        } else {
            // Other value types throw ClassCastException at this cast, before the fragment is
            // reached.
            this.owner.startOAuthActivity((Intent) intent);
        }
    }
}
