/*
 * Receives values from an rx stream and hands each one to the owning LoginTabFragment's showTip as
 * an AlertDialogFragment.MessageDialog.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogChoiceHandler implements rx.functions.Action1 {public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the package-private constructor, so each call reaches this same fragment.
     */
    private final LoginTabFragment owner;

    DialogChoiceHandler(LoginTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object msg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 2475)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 2475);
        } else {
            // A value that is not a MessageDialog throws ClassCastException.
            this.owner.showTip((AlertDialogFragment.MessageDialog) msg);
        }
    }
}
