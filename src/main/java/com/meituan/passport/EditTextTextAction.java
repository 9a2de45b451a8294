/*
 * Rx Action1 that writes each emitted String into the captured EditText.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextTextAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final EditText editText;

    EditTextTextAction(EditText editText) {
        this.editText = editText;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // The patch case is checked first; otherwise setText replaces the whole existing text. A
        // non-String item throws ClassCastException, even if it is another CharSequence.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3072)) {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 3072);
        } else {
            this.editText.setText((String) obj);
        }
    }
}
