/*
 * View listener for the retrieve-password button in ForgetPasswordDialog's split-mode layout. It
 * holds the dialog from create and forwards each click to
 * ForgetPasswordDialog.onRetrievePasswordClick.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetrievePasswordClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog;

    private RetrievePasswordClickListener(UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog) {
        this.forgetPasswordDialog = forgetPasswordDialog;
    }

    public static View.OnClickListener create(
            UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{forgetPasswordDialog}, null, patchRedirect, true, 2739)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{forgetPasswordDialog}, null, patchRedirect, true, 2739);
        }
        return new RetrievePasswordClickListener(forgetPasswordDialog);
    }

    @Override
    public final void onClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 2738)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 2738);
            return;
        }
        // That handler opens RetrievePasswordFragment and then calls dismiss itself. The
        // builder-button path instead relies on the dialog closing on its own.
        UserHintDialogFragment.ForgetPasswordDialog.onRetrievePasswordClick(forgetPasswordDialog, v);
    }
}
