/*
 * Rx Action1 that sets the captured Button's enabled state from each emitted Boolean: true enables
 * the button, false disables it.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonEnableAction2 implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final Button button;

    ButtonEnableAction2(Button button) {
        this.button = button;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2312)) {
            // A null item throws NullPointerException when it is unboxed, and a non-Boolean item
            // throws ClassCastException before setEnabled is reached.
            this.button.setEnabled(((Boolean) obj).booleanValue());
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 2312);
        }
    }
}
