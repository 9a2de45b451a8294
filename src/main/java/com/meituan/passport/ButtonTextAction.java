/*
 * Rx action that writes each emitted value, cast to String, onto the button captured at
 * construction.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ButtonTextAction implements Action1 {

    private final Button button;

    ButtonTextAction(Button btn) {
        this.button = btn;
    }

    @Override
    public final void call(Object seconds) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{seconds}, this, patchRedirect, false, 3544)) {
            PatchProxy.accessDispatchVoid(new Object[]{seconds}, this, patchRedirect, false, 3544);
            return;
        }
        // The value must already be a String. A Long or any other type throws ClassCastException
        // rather than being converted.
        button.setText((String) seconds);
    }

    public static ChangeQuickRedirect patchRedirect;
}
