/*
 * Rx Action1 that, for each Void emission, calls BindPhoneActivity.access$2300 with the captured
 * EditText instead of an activity.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextVoidAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final EditText editText;

    EditTextVoidAction(EditText editText) {
        this.editText = editText;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3327)) {
            // This is a static forward with no activity involved, only the EditText and the item,
            // which the cast to Void leaves as null.
            BindPhoneActivity.access$2300(this.editText, (Void) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 3327);
        }
    }
}
