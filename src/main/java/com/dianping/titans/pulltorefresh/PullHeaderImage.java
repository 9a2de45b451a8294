/*
 * Wraps an ImageView used as a pull header image, keeping its resource id, two stored drawables, a
 * state value and its measured height. The constructor stores the drawables and applies the
 * resource id. It then calls reset to put the view in its initial state, and measures the view
 * once so measuredHeight is known before any layout pass. setAnimating starts or stops a frame
 * animation when the current drawable is one, and setImageHeight resizes the view through its
 * layout params. Each method first offers the call to a patch held in quickRedirect through
 * PatchProxy, and runs its own body only when no patch takes it.
 */
package com.dianping.titans.pulltorefresh;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PullHeaderImage {
    public static ChangeQuickRedirect quickRedirect;
    int state;
    final ImageView imageView;

    Drawable loadingDrawable;
    Drawable pullDrawable;

    int imageResId;
    int measuredHeight;

    /**
     * imageView is assigned before the patch check because it is final and must be set on every
     * path, including the patched one.
     */
    PullHeaderImage(ImageView imageView, Drawable pulldrawable, Drawable loadingdrawble, int resId) {
        this.imageView = imageView;
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pulldrawable, loadingdrawble, new Integer(resId)}, this, quickRedirect, false, 6286)) {
            PatchProxy.accessDispatchVoid(new Object[]{pulldrawable, loadingdrawble, new Integer(resId)}, this, quickRedirect, false, 6286);
        } else {
            this.pullDrawable = pulldrawable;
            this.loadingDrawable = loadingdrawble;
            setImageResId(resId);
            reset();
        }

        // Measuring here, outside any layout pass, fills measuredHeight. When the view has no
        // layout params yet, wrap-content defaults are used to build the measure specs.
        ViewGroup.LayoutParams lp = this.imageView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.imageView.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.UNSPECIFIED));
        this.measuredHeight = this.imageView.getMeasuredHeight();
    }

    private void setImageResId(int resId) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, quickRedirect, false, 6280)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(resId)}, this, quickRedirect, false, 6280);
        } else {
            this.imageResId = resId;
            this.imageView.setImageResource(resId);
        }
    }

    public final void setAnimating(boolean animating) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(animating)}, this, quickRedirect, false, 6281)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(animating)}, this, quickRedirect, false, 6281);
        } else {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable framDrawble = (AnimationDrawable) drawable;
                // Stopping before starting makes a true argument restart the animation instead of
                // leaving an already running one as it is. A drawable that is not an
                // AnimationDrawable is left alone.
                framDrawble.stop();
                if (animating) {
                    framDrawble.start();
                }
            }
        }
    }

    public final void reset() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6282)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6282);
        } else {
            // initial state
            this.state = 1;
            // The current drawable is stopped before the stored resource is set again, which
            // replaces whatever drawable the view was showing.
            setAnimating(false);
            setImageResId(imageResId);
        }
    }

    public final void setImageHeight(int height) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(height)}, this, quickRedirect, false, 6284)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(height)}, this, quickRedirect, false, 6284);
        } else {
            // Requires the view to already have layout params; the new height takes effect on the
            // next layout.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.height = height;
            imageView.setLayoutParams(lp);
        }
    }
}
