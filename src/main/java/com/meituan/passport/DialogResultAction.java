/*
 * Forwards each emitted MessageDialog, paired with the PresenterHelper captured at construction,
 * to the static PresenterHelper.onDialogResult. Each action instance is therefore bound to exactly
 * one presenter.
 */
package com.meituan.passport;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.passport.dialogs.AlertDialogFragment.MessageDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class DialogResultAction implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final PresenterHelper presenter;

    DialogResultAction(PresenterHelper presenterHelper) {
        this.presenter = presenterHelper;
    }

    @Override
    public final void call(Object o) {
        // When a patch claims this call it runs instead, and the method returns without touching
        // the presenter.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 2295)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, quickRedirect, false, 2295);
            return;
        }
        // A non-MessageDialog value throws ClassCastException here; null is passed on unchanged.
        PresenterHelper.onDialogResult(this.presenter, (MessageDialog) o);
    }
}
