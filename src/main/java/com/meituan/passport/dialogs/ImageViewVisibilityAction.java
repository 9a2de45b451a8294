/*
 * Applies each emitted visibility value to one ImageView, which is fixed at construction.
 * PatchProxy can take over the call when changeQuickRedirect is set.
 */
package com.meituan.passport.dialogs;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  ImageViewVisibilityAction implements rx.functions.Action1 {
    /**
     * This field is static and shared by all instances; while it is null, the local body always
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ImageView imageView;

    ImageViewVisibilityAction(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void call(final Object visibility) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, 2804)) {
            PatchProxy.accessDispatchVoid(new Object[]{visibility}, this, changeQuickRedirect, false, 2804);
        } else {
            // The Integer is unboxed for setVisibility(int), so null throws NullPointerException
            // and a non-Integer throws ClassCastException.
            this.imageView.setVisibility((Integer) visibility);
        }
    }
}
