/*
 * Hands each User emitted by an Rx stream, together with the fragment bound at construction, to
 * NickSignupFragment.onSignupSuccess.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserSaveAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final NickSignupFragment owner;

    UserSaveAction(NickSignupFragment nickSignupFragment) {
        this.owner = nickSignupFragment;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2659)) {
            // A non-User value throws ClassCastException before onSignupSuccess runs, while null
            // passes the cast.
            NickSignupFragment.onSignupSuccess(this.owner, (User) obj);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 2659);
    }
}
