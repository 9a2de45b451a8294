/*
 * Action that passes each emitted string, together with the CaptchaDialog fixed at construction,
 * to CaptchaDialog.dismissOnResult.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  StringAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CaptchaDialog dialogHelper;

    StringAction(final CaptchaDialog dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public final void call(final Object text) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 2856)) {
            PatchProxy.accessDispatchVoid(new Object[]{text}, this, changeQuickRedirect, false, 2856);
        } else {
            // The text is cast to String, so null passes through but any other type throws
            // ClassCastException.
            CaptchaDialog.dismissOnResult(this.dialogHelper, (String) text);
        }
    }
}
