/*
 * Shows each Bitmap emitted by an Rx stream in the ImageView given at construction, by calling
 * setImageBitmap. A patch in redirect can take over.
 */
package com.meituan.passport;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageViewAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final ImageView imageView;

    ImageViewAction(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2478)) {
            // This is a view call, so it must run on the UI thread, and the stream feeding this
            // action has to deliver there.
            this.imageView.setImageBitmap((Bitmap) obj);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 2478);
    }
}
