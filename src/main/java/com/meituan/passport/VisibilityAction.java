/*
 * Rx action that sets the visibility of the view given at construction from each emitted value.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class VisibilityAction implements Action1 {

    private final View view;

    VisibilityAction(View view) {
        this.view = view;
    }

    @Override
    public final void call(Object phoneVisibility) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{phoneVisibility}, this, patchRedirect, false, 3013)) {
            PatchProxy.accessDispatchVoid(new Object[]{phoneVisibility}, this, patchRedirect, false, 3013);
            return;
        }
        // The cast from Object to int unboxes through Integer, so null throws NullPointerException
        // and any non-Integer value throws ClassCastException.
        view.setVisibility((int) phoneVisibility);
    }

    public static ChangeQuickRedirect patchRedirect;
}
