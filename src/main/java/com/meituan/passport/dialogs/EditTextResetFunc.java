/*
 * Maps each trigger event to the result of CaptchaDialog.getCaptchaText for the EditText bound at
 * construction.
 */
package com.meituan.passport.dialogs;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  EditTextResetFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final EditText editText;

    EditTextResetFunc(final EditText editText) {
        this.editText = editText;
    }

    @Override
    public final Object call(final Object aVoid) {
        // The event value is cast to Void, so only null passes; any other object throws
        // ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, 2748) ? (Object) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, 2748) : CaptchaDialog.getCaptchaText(this.editText, (Void) aVoid);
    }
}
