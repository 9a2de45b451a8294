/*
 * Rx Action1 holding one ResetPasswordFragment that passes each emitted
 * AlertDialogFragment.MessageDialog to ResetPasswordFragment.showTip, together with that fragment.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class DialogShower implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    private final ResetPasswordFragment resetFragment;

    DialogShower(ResetPasswordFragment resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public final void call(Object messageDialog) {
        // A patch registered through PatchProxy for this method replaces the whole body. Otherwise
        // the item must be a MessageDialog or the cast throws ClassCastException.
        if (PatchProxy.isSupport(new Object[]{messageDialog}, this, quickRedirect, false, 2431)) {
            PatchProxy.accessDispatchVoid(new Object[]{messageDialog}, this, quickRedirect, false, 2431);
        } else {
            ResetPasswordFragment.showTip(this.resetFragment, (AlertDialogFragment.MessageDialog) messageDialog);
        }
    }
}
