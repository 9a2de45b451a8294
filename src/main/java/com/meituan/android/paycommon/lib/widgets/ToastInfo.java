/*
 * Describes one toast for ToastManager: the view to show, the activity whose content it is added
 * to and how long it stays. It also tells whether that view is currently on screen and supplies
 * the centred layout params used when the view is attached.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ToastInfo {

    public static ChangeQuickRedirect patchRedirect;
    public View view;
    public final Activity activity;
    /**
     * Milliseconds the view stays before ToastManager posts its removal; defaults to 0.
     */
    public int duration = 0;
    FrameLayout.LayoutParams layoutParams;

    public ToastInfo(final Activity activity)
    {
        this.activity = activity;
    }

    boolean isShowing()
    {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1829)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1829);
        }
        // Counts as showing only when the view exists, has a parent and is VISIBLE.
        return view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    ViewGroup.LayoutParams getLayoutParams()
    {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1834)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1834);
        }
        // Created on first use and then reused, so every showing of this toast gets the same
        // params object.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // Horizontal margins of 36 raw pixels on each side, since setMargins takes pixel
            // values.
            layoutParams.setMargins(36, 0, 36, 0);
        }
        return layoutParams;
    }
}
