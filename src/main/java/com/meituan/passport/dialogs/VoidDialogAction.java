/*
 * Action that, on each trigger event, calls CaptchaDialog.showEmptyCaptchaToast with the
 * CaptchaDialog fixed at construction.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  VoidDialogAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CaptchaDialog dialogHelper;

    VoidDialogAction(final CaptchaDialog dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public final void call(final Object aVoid) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, 2783)) {
            PatchProxy.accessDispatchVoid(new Object[]{aVoid}, this, changeQuickRedirect, false, 2783);
        } else {
            // Void has no instances, so only null survives this cast; any real object throws
            // ClassCastException.
            CaptchaDialog.showEmptyCaptchaToast(this.dialogHelper, (Void) aVoid);
        }
    }
}
