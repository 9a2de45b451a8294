package com.meituan.passport;

import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes each received User, with the fragment it was built with, to LoginFragment.
 */
public final class UserHandler implements rx.functions.Action1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginFragment owner;

    UserHandler(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object value) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 4213)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 4213);
        } else {
            // Non-User input throws ClassCastException before the fragment is reached.
            LoginFragment.access$7400(this.owner, (User) value);
        }
    }
}
