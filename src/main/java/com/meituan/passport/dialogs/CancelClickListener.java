/*
 * Click listener for the cancel button in ForgetPasswordDialog's split-mode layout. It keeps the
 * dialog it was created for and forwards each click to the static
 * ForgetPasswordDialog.onCancelClick, which dismisses that dialog. The constructor is private, so
 * instances come only from create.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog;

    private CancelClickListener(UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog) {
        this.forgetPasswordDialog = forgetPasswordDialog;
    }

    public static View.OnClickListener create(
            UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{forgetPasswordDialog}, null, patchRedirect, true, 2790)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{forgetPasswordDialog}, null, patchRedirect, true, 2790);
        }
        return new CancelClickListener(forgetPasswordDialog);
    }

    @Override
    public final void onClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 2789)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 2789);
            return;
        }
        // The view is passed along, but the handler only dismisses the dialog and does not read
        // the view.
        UserHintDialogFragment.ForgetPasswordDialog.onCancelClick(forgetPasswordDialog, v);
    }

}
