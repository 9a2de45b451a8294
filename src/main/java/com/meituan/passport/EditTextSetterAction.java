/*
 * Rx callback that takes each rx.Notification it receives and passes it, with the EditText given
 * at construction, to BindPhoneActivity.access$3500. It returns nothing, so all of its effect
 * happens in that accessor.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextSetterAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound once at construction. Every call writes through this same view.
     */
    private final EditText editText;

    EditTextSetterAction(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void call(Object stringObservable) {
        // A non-null changeQuickRedirect that PatchProxy accepts for id 2410 sends the call
        // through PatchProxy and skips the accessor.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{stringObservable}, this, changeQuickRedirect, false, 2410)) {
            PatchProxy.accessDispatchVoid(new Object[]{stringObservable}, this, changeQuickRedirect, false, 2410);
            return;
        }
        // The argument must be an rx.Notification; any other type throws ClassCastException before the text
        // is set.
        BindPhoneActivity.access$3500(editText, (rx.Notification) stringObservable);
    }
}
