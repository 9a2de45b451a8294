/*
 * Maps each trigger event to the result of CaptchaDialog.isCaptchaEmpty for the EditText bound at
 * construction.
 */
package com.meituan.passport.dialogs;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  EditTextClearFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final EditText editText;

    EditTextClearFunc(final EditText editText) {
        this.editText = editText;
    }

    @Override
    public final Object call(final Object aVoid) {
        // Void has no instances, so the cast succeeds only for null; any real object throws
        // ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, 2712) ? (Object) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, 2712) : CaptchaDialog.isCaptchaEmpty(this.editText, (Void) aVoid);
    }
}
