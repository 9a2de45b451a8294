/*
 * Passes each emitted value, untyped, with the EditText bound at construction to
 * NickSignupFragment.clearCaptcha. A patch in redirect can replace this.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextValueAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final EditText editText;

    EditTextValueAction(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void call(Object obj) {
        // The value is not cast, so any object, null included, reaches clearCaptcha unchanged.
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2606)) {
            NickSignupFragment.clearCaptcha(this.editText, obj);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 2606);
    }
}
