/*
 * Action1 that connects ResetPasswordDialog's URL stream back to the dialog. Each URL is sent to
 * ResetPasswordDialog.handlePageUrl along with the dialog and username fixed at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class UnlockAction implements Action1 {

    private final String username;
    private final ResetPasswordDialog fragment;

    UnlockAction(final ResetPasswordDialog resetPasswordDialog, final String userName) {
        fragment = resetPasswordDialog;
        username = userName;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void call(final Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3440)) {
            // The same username goes with every URL, so a dialog needs a new UnlockAction whenever
            // its username changes. A non-String value throws ClassCastException.
            ResetPasswordDialog.handlePageUrl(fragment, username, (String) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 3440);
        }
    }
}
