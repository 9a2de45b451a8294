/*
 * Shows each MessageDialog from an Rx stream by passing it, with the NickSignupFragment bound at
 * construction, to NickSignupFragment.showTipsDialog.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OwnerDialogAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Holding the fragment keeps it reachable for as long as this action itself is referenced.
     */
    private final NickSignupFragment target;

    OwnerDialogAction(NickSignupFragment nickSignupFragment) {
        this.target = nickSignupFragment;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2378)) {
            // A non-MessageDialog value throws ClassCastException before showTipsDialog runs.
            NickSignupFragment.showTipsDialog(this.target, (AlertDialogFragment.MessageDialog) obj);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 2378);
    }
}
