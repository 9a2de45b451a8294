/*
 * Rx Action1 that delivers each ServerLoginCodeResult from a stream to
 * LoginScreens.LoginPresenter.onLoginCodeResult, together with a TextView and a boolean captured
 * when the action was built. Being package-private, it is constructed only inside this package.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.passport.pojo.ServerLoginCodeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginCodeResultAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginScreens.LoginPresenter presenter;
    /**
     * Captured once and passed unchanged on every call, so all results handled by this action
     * carry the same value.
     */
    private final boolean flag;
    private final TextView textView;

    LoginCodeResultAction(LoginScreens.LoginPresenter presenter, TextView textView, boolean flag) {
        this.presenter = presenter;
        this.textView = textView;
        this.flag = flag;
    }

    @Override
    public final void call(Object o) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 2315)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 2315);
        } else {
            // The emitted value must be a ServerLoginCodeResult or null; anything else throws
            // ClassCastException here.
            presenter.onLoginCodeResult(textView, flag, (ServerLoginCodeResult) o);
        }
    }
}
