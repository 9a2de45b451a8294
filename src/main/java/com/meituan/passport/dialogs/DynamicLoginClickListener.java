/*
 * Click listener for the dynamic-login button in ForgetPasswordDialog's split-mode layout. Each
 * click goes to ForgetPasswordDialog.onDynamicLoginClick. That handler gives the "mobile" argument
 * to the container fragment when that fragment is an ActionListener, then dismisses the dialog.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicLoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog;

    private DynamicLoginClickListener(UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog) {
        this.forgetPasswordDialog = forgetPasswordDialog;
    }

    public static View.OnClickListener create(
            UserHintDialogFragment.ForgetPasswordDialog forgetPasswordDialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{forgetPasswordDialog}, null, patchRedirect, true, 2841)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{forgetPasswordDialog}, null, patchRedirect, true, 2841);
        }
        return new DynamicLoginClickListener(forgetPasswordDialog);
    }

    @Override
    public final void onClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 2840)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 2840);
            return;
        }
        // All behaviour lives in the static handler; this class only supplies the dialog captured
        // when create was called.
        UserHintDialogFragment.ForgetPasswordDialog.onDynamicLoginClick(forgetPasswordDialog, v);
    }

}
