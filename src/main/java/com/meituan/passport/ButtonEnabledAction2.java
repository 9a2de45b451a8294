/*
 * Copies each emitted Boolean into the enabled state of the one Button captured at construction,
 * so a stream of true and false values toggles that button.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ButtonEnabledAction2 implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final Button button;

    ButtonEnabledAction2(Button button) {
        this.button = button;
    }

    @Override
    public final void call(Object o) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 4160)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, quickRedirect, false, 4160);
            return;
        }
        // Unboxing makes a null value throw NullPointerException, and a non-Boolean value throw
        // ClassCastException.
        this.button.setEnabled(((Boolean) o).booleanValue());
    }
}
