/*
 * Dialog show listener that, when the dialog appears, hands a CaptchaDialog, its AlertDialog and
 * an EditText to CaptchaDialog.onDialogShow. All three are captured through the static create
 * method, since the constructor is private. When changeQuickRedirect is set, PatchProxy can
 * intercept both create and onShow.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  OnShowDialogListener implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The CaptchaDialog whose state onDialogShow works on.
     */
    private final CaptchaDialog dialogHelper;
    /**
     * The AlertDialog captured at creation; it is kept apart from the DialogInterface that onShow
     * receives.
     */
    private final android.support.v7.app.AlertDialog dialog;
    private final EditText editText;

    private OnShowDialogListener(
            final CaptchaDialog dialogHelper,
            final android.support.v7.app.AlertDialog dialog,
            final EditText editText) {
        this.dialogHelper = dialogHelper;
        this.dialog = dialog;
        this.editText = editText;
    }

    /**
     * Only way to build the listener, because the constructor is private.
     */
    public static DialogInterface.OnShowListener create(final CaptchaDialog CaptchaDialog,
                                                        final android.support.v7.app.AlertDialog dialog,
                                                        final EditText editText) {
        // The dispatch check passes null as the target and true as the static flag, because create
        // is a static method.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{CaptchaDialog, dialog, editText}, null, changeQuickRedirect, true, 2717) ? (DialogInterface.OnShowListener) PatchProxy.accessDispatch(new Object[]{CaptchaDialog, dialog, editText}, null, changeQuickRedirect, true, 2717) : new OnShowDialogListener(CaptchaDialog, dialog, editText);
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 2716)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 2716);
        } else {
            // Both dialog references reach onDialogShow: the AlertDialog held from create and the
            // DialogInterface Android passes in.
            CaptchaDialog.onDialogShow(this.dialogHelper, this.dialog, this.editText, dialog);
        }
    }
}
