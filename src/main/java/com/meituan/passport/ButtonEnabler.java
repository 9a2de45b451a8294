package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Enables or disables the held button from each Boolean value it receives.
 */
public final class ButtonEnabler implements rx.functions.Action1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Button button;

    ButtonEnabler(Button button) {
        this.button = button;
    }

    @Override
    public final void call(Object value) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3583)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 3583);
        } else {
            // Unboxing makes a null value throw NullPointerException instead of leaving the button
            // unchanged.
            button.setEnabled((Boolean) value);
        }
    }
}
