package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Writes each received value into the edit text it was built with.
 */
public final class TextSetter implements rx.functions.Action1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EditText editText;

    TextSetter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void call(Object value) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2966)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 2966);
        } else {
            // The String cast comes first, so a CharSequence that is not a String throws
            // ClassCastException.
            editText.setText((CharSequence) (String) value);
        }
    }
}
