/*
 * Rx Action1 that passes each emitted AlertDialogFragment.MessageDialog to
 * BindPhoneActivity.access$7200, together with the BindPhoneActivity captured at construction.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityDialogAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;

    ActivityDialogAction(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // The built-in body runs unless patchRedirect is set and PatchProxy reports that it
        // supports this call. An item that is not a MessageDialog fails the cast with
        // ClassCastException.
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3775)) {
            BindPhoneActivity.access$7200(this.activity, (AlertDialogFragment.MessageDialog) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 3775);
        }
    }
}
