/*
 * Connects a dialog button press to UserNotRegisteredDialog.onRegisterButtonClick. create captures
 * the dialog and a FragmentFactory, and onClick forwards both together with the DialogInterface
 * and button index it receives. Each method first offers the call to PatchProxy when a redirect is
 * installed.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.passport.FragmentFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogClickAdapter implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserHintDialogFragment.UserNotRegisteredDialog presenter;
    /**
     * Handed to the register handler untouched; this adapter never calls it itself.
     */
    private final FragmentFactory callback;

    private DialogClickAdapter(UserHintDialogFragment.UserNotRegisteredDialog presenter, FragmentFactory callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener create(UserHintDialogFragment.UserNotRegisteredDialog presenter, FragmentFactory callback) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{presenter, callback}, null, changeQuickRedirect, true, 2733) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter, callback}, null, changeQuickRedirect, true, 2733) : new DialogClickAdapter(presenter, callback);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2732)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2732);
        } else {
            // The button index goes through as received, with no filtering here, so the handler
            // sees whichever button this listener was set on.
            UserHintDialogFragment.UserNotRegisteredDialog.onRegisterButtonClick(presenter, callback, dialog, which);
        }
    }
}
