/*
 * Binds an ErrorDialogFragment and the error message to the negative button of every dialog
 * variant. On click it calls ErrorDialogFragment.onClickErrorMessage, which ends the fragment's
 * result subject with a DialogMessageException carrying that message.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorMessageClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ErrorDialogFragment fragment;
    /**
     * Read from the "message" argument in onCreateDialog; a null here gives an exception without a
     * message.
     */
    private final String message;

    private ErrorMessageClickListener(ErrorDialogFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    public static DialogInterface.OnClickListener create(ErrorDialogFragment fragment, String message) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, message}, null, changeQuickRedirect, true, 2754) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, message}, null, changeQuickRedirect, true, 2754) : new ErrorMessageClickListener(fragment, message);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2753)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2753);
        } else {
            ErrorDialogFragment.onClickErrorMessage(fragment, message, dialog, which);
        }
    }
}
