/*
 * Writes each received String into the Button captured at construction.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonTextBinder implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final Button button;

    ButtonTextBinder(Button button) {
        this.button = button;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2653)) {
            // The cast is to String, so a CharSequence of any other type throws
            // ClassCastException, even though setText itself takes a CharSequence.
            this.button.setText((String) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 2653);
        }
    }
}
