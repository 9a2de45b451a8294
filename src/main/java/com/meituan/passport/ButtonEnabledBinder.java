/*
 * Sets the enabled state of the Button captured at construction from each Boolean it receives.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonEnabledBinder implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final Button button;

    ButtonEnabledBinder(Button button) {
        this.button = button;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4056)) {
            // Unboxing means a null emission throws NullPointerException instead of disabling the
            // button. setEnabled is a view call, so emissions must arrive on the main thread.
            this.button.setEnabled(((Boolean) obj).booleanValue());
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 4056);
        }
    }
}
