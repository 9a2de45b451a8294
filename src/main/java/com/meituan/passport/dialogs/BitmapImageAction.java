/*
 * Pushes each emitted value into one ImageView as its bitmap. The ImageView is fixed at
 * construction, and a redirect set in changeQuickRedirect can send the call through PatchProxy
 * instead.
 */
package com.meituan.passport.dialogs;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  BitmapImageAction implements rx.functions.Action1 {
    /**
     * This field is static, so every instance shares it; while it is null, each call runs the
     * local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ImageView imageView;

    BitmapImageAction(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void call(final Object bitmap) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, 2824)) {
            PatchProxy.accessDispatchVoid(new Object[]{bitmap}, this, changeQuickRedirect, false, 2824);
        } else {
            // The item is cast to Bitmap, so a value of another type throws ClassCastException.
            this.imageView.setImageBitmap((Bitmap) bitmap);
        }
    }
}
