/*
 * Rx Action1 meant for the error path of a subscription. It passes each Throwable to
 * LoginScreens.UserPresenter.showError on the presenter given at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowErrorAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginScreens.UserPresenter presenter;

    ShowErrorAction(LoginScreens.UserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object throwable) {
        // When a redirect accepts the throwable, it handles it and showError is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 3350)) {
            PatchProxy.accessDispatchVoid(new Object[]{throwable}, this, changeQuickRedirect, false, 3350);
        } else {
            // The value must be a Throwable, which is what Rx delivers on error, or the cast
            // fails.
            presenter.showError((Throwable) throwable);
        }
    }
}
