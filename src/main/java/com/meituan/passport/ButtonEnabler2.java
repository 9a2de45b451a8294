/*
 * Rx Action1 bound to one Button that sets the button's enabled state from each emitted Boolean.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ButtonEnabler2 implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    private final Button button;

    ButtonEnabler2(Button button) {
        this.button = button;
    }

    @Override
    public final void call(Object enabled) {
        if (PatchProxy.isSupport(new Object[]{enabled}, this, quickRedirect, false, 2384)) {
            PatchProxy.accessDispatchVoid(new Object[]{enabled}, this, quickRedirect, false, 2384);
        } else {
            // Unboxing needs a non-null Boolean, so a null item throws NullPointerException. True
            // enables the button and false disables it.
            this.button.setEnabled(((Boolean) enabled).booleanValue());
        }
    }
}
