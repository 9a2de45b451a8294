/*
 * Binds an ErrorDialogFragment and an error code to a dialog button. On click it calls
 * ErrorDialogFragment.onClickErrorCode, which emits that code on the fragment's result subject and
 * completes it, so the fragment's resultObservable goes on to handle the code.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorCodeClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ErrorDialogFragment fragment;
    /**
     * Fixed when onCreateDialog builds the dialog from its "code" argument; the same value is
     * emitted whichever button index arrives.
     */
    private final int code;

    private ErrorCodeClickListener(ErrorDialogFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    public static DialogInterface.OnClickListener create(ErrorDialogFragment fragment, int code) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, new Integer(code)}, null, changeQuickRedirect, true, 2745) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, new Integer(code)}, null, changeQuickRedirect, true, 2745) : new ErrorCodeClickListener(fragment, code);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2744)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2744);
        } else {
            ErrorDialogFragment.onClickErrorCode(fragment, code, dialog, which);
        }
    }
}
