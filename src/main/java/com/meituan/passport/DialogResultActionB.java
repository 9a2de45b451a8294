/*
 * Forwards each emitted MessageDialog, with the LoginPresenter captured at construction, to the
 * static LoginPresenter.onDialogResult. One instance serves one presenter for its whole life.
 */
package com.meituan.passport;

import com.meituan.passport.SmsVerifyFragment.LoginPresenter;
import com.meituan.passport.dialogs.AlertDialogFragment.MessageDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class DialogResultActionB implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final LoginPresenter holder;

    DialogResultActionB(LoginPresenter loginPresenter) {
        this.holder = loginPresenter;
    }

    @Override
    public final void call(Object o) {
        // A patch accepted by isSupport handles the call in place of the body and the method
        // returns early.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 4209)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, quickRedirect, false, 4209);
            return;
        }
        // A value of any other type throws ClassCastException before onDialogResult runs; null
        // passes the cast.
        LoginPresenter.onDialogResult(this.holder, (MessageDialog) o);
    }
}
