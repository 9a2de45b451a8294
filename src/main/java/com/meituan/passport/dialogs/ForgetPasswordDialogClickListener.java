/*
 * DialogInterface listener for the neutral "retrieve password" button that ForgetPasswordDialog
 * sets outside split mode. It keeps the dialog passed to create and forwards the dialog interface
 * and which to ForgetPasswordDialog.onRetrievePasswordButtonClick. That handler puts
 * RetrievePasswordFragment in activity_container and adds it to the back stack.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ForgetPasswordDialogClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog;

    private ForgetPasswordDialogClickListener(UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog) {
        this.forgetPasswordDialog = forgetPasswordDialog;
    }

    public static DialogInterface.OnClickListener create(
            UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{forgetPasswordDialog}, null, patchRedirect, true, 2697)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{forgetPasswordDialog}, null, patchRedirect, true, 2697);
        }
        return new ForgetPasswordDialogClickListener(forgetPasswordDialog);
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 2696)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 2696);
            return;
        }
        // No dismiss is needed on this path, since a button set on the AlertDialog builder closes
        // the dialog after the click. The handler does not use which.
        UserHintDialogFragment.ForgetPasswordDialog.onRetrievePasswordButtonClick(forgetPasswordDialog, dialog, which);
    }
}
