/*
 * Rx Action1 that passes each emitted User to LoginScreens.UserPresenter.showUser. The presenter
 * is fixed at construction, so a new action is needed for another presenter.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SetUserAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginScreens.UserPresenter presenter;

    SetUserAction(LoginScreens.UserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object user) {
        // A redirect that accepts the value handles it in place of showUser.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 3580)) {
            PatchProxy.accessDispatchVoid(new Object[]{user}, this, changeQuickRedirect, false, 3580);
        } else {
            // A non-User emission fails this cast with ClassCastException.
            presenter.showUser((User) user);
        }
    }
}
