/*
 * Action that hands each emitted value, together with the EditText bound at construction, to
 * CaptchaDialog.clearInput.
 */
package com.meituan.passport.dialogs;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  StringEditAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final EditText editText;

    StringEditAction(final EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void call(final Object s) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 2724)) {
            PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 2724);
        } else {
            // The value is passed uncast, so any type, including null, reaches clearInput.
            CaptchaDialog.clearInput(this.editText, s);
        }
    }
}
