/*
 * Rx Action1 that mirrors each emitted Boolean onto a View's enabled state. It is the View-level
 * counterpart of the Button action and works on any View.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SetViewEnabledAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final View view;

    SetViewEnabledAction(View view) {
        this.view = view;
    }

    @Override
    public final void call(Object flag) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, 2451)) {
            PatchProxy.accessDispatchVoid(new Object[]{flag}, this, changeQuickRedirect, false, 2451);
        } else {
            // The value is unboxed for setEnabled. A null emission therefore throws
            // NullPointerException before the view changes.
            view.setEnabled((Boolean) flag);
        }
    }
}
