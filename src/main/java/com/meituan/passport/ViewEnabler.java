/*
 * Sets the enabled state of the View given at construction from each Boolean emitted by an Rx
 * stream.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewEnabler implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final View view;

    ViewEnabler(View view) {
        this.view = view;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3682)) {
            // Unboxing makes a null Boolean throw NullPointerException here. As a view call, this
            // needs the UI thread.
            this.view.setEnabled(((Boolean) obj).booleanValue());
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 3682);
    }
}
