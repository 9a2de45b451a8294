/*
 * Rx action that sets the enabled state of the button given at construction from each emitted
 * Boolean.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ButtonEnableAction implements Action1 {

    private final Button button;

    ButtonEnableAction(Button button) {
        this.button = button;
    }

    @Override
    public final void call(Object enable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{enable}, this, patchRedirect, false, 2959)) {
            PatchProxy.accessDispatchVoid(new Object[]{enable}, this, patchRedirect, false, 2959);
            return;
        }
        // Unboxing the Boolean means a null emission throws NullPointerException and a non-Boolean
        // one throws ClassCastException.
        button.setEnabled((Boolean) enable);
    }

    public static ChangeQuickRedirect patchRedirect;
}
