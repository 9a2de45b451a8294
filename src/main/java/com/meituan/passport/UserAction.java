/*
 * Binds a PresenterHelper at construction and, for each emitted User, calls PresenterHelper.onUser
 * with that presenter and the user.
 */
package com.meituan.passport;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class UserAction implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final PresenterHelper presenter;

    UserAction(PresenterHelper presenterHelper) {
        this.presenter = presenterHelper;
    }

    @Override
    public final void call(Object o) {
        // If a patch takes the call, it runs instead and the method returns before onUser.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 2448)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, quickRedirect, false, 2448);
            return;
        }
        // A non-User value throws ClassCastException here, so the upstream must emit User objects
        // or null.
        PresenterHelper.onUser(this.presenter, (User) o);
    }
}
