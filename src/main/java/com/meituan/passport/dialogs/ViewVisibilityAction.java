/*
 * Applies each emitted visibility value to one View, which is fixed at construction. PatchProxy
 * can take over the call when changeQuickRedirect is set.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  ViewVisibilityAction implements rx.functions.Action1 {
    /**
     * This field is static, so one assignment affects every instance at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final View view;

    ViewVisibilityAction(final View view) {
        this.view = view;
    }

    @Override
    public final void call(final Object visibility) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, 2868)) {
            PatchProxy.accessDispatchVoid(new Object[]{visibility}, this, changeQuickRedirect, false, 2868);
        } else {
            // The Integer is unboxed for setVisibility(int), so null throws NullPointerException
            // and any other type throws ClassCastException.
            this.view.setVisibility((Integer) visibility);
        }
    }
}
