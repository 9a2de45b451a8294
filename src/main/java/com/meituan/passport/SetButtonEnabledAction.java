/*
 * Rx Action1 that sets a Button's enabled state from each emitted Boolean, so a stream of flags
 * keeps the button in step. The button is fixed when the action is built.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SetButtonEnabledAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Button button;

    SetButtonEnabledAction(Button button) {
        this.button = button;
    }

    @Override
    public final void call(Object flag) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, 3376)) {
            PatchProxy.accessDispatchVoid(new Object[]{flag}, this, changeQuickRedirect, false, 3376);
        } else {
            // The Boolean is unboxed for setEnabled, so a null emission throws
            // NullPointerException and a non-Boolean throws ClassCastException.
            button.setEnabled((Boolean) flag);
        }
    }
}
