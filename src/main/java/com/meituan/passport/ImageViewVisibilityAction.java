/*
 * Applies each Integer visibility value it receives to the one ImageView fixed at construction.
 */
package com.meituan.passport;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageViewVisibilityAction implements rx.functions.Action1 {

    private final ImageView imageView;

    ImageViewVisibilityAction(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void call(final Object visibility) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, 3786)) {
            PatchProxy.accessDispatchVoid(new Object[]{visibility}, this, changeQuickRedirect, false, 3786);
        } else {
            // The Integer is unboxed for setVisibility, so null throws NullPointerException;
            // Android expects View.VISIBLE, View.INVISIBLE or View.GONE here.
            imageView.setVisibility((Integer) visibility);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
