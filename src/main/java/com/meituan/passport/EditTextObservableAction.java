/*
 * Applies each rx.Notification to one EditText through the static LoginFragment.access$3600, and a
 * patch can replace that step.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The EditText fixed at construction goes with every rx.Notification value to LoginFragment.access$3600.
 * Nothing is returned.
 */
public final class EditTextObservableAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The action's only instance state, held strongly for as long as the action itself is
     * reachable.
     */
    private final EditText editText;

    EditTextObservableAction(EditText editText) {
        super();
        this.editText = editText;
    }

    @Override
    public final void call(Object value) {
        // A patched call returns right after accessDispatchVoid, so in that case access$3600 never
        // sees the notification.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2300)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 2300);
            return;
        }
        LoginFragment.access$3600(this.editText, ((rx.Notification)value));
    }
}
