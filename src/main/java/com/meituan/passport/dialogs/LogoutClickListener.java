/*
 * Wraps another dialog listener so that a button press logs the current user out first. onClick
 * passes the fragment, the wrapped listener, the dialog and the button index to
 * ErrorDialogFragment.onClickLogout, which clears the login and then calls the wrapped listener
 * with the same dialog and index.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ErrorDialogFragment fragment;
    /**
     * The follow-up listener; for the 401 dialog it is the code listener that emits the error
     * code.
     */
    private final DialogInterface.OnClickListener listener;

    private LogoutClickListener(ErrorDialogFragment fragment, DialogInterface.OnClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public static DialogInterface.OnClickListener create(ErrorDialogFragment fragment, DialogInterface.OnClickListener listener) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, listener}, null, changeQuickRedirect, true, 2704) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, listener}, null, changeQuickRedirect, true, 2704) : new LogoutClickListener(fragment, listener);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2703)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2703);
        } else {
            ErrorDialogFragment.onClickLogout(fragment, listener, dialog, which);
        }
    }
}
