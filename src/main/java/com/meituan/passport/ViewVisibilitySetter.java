package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Sets the held view's visibility from each value it receives; each instance is bound to one view.
 */
public final class ViewVisibilitySetter implements rx.functions.Action1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private final View view;

    ViewVisibilitySetter(View view) {
        this.view = view;
    }

    @Override
    public final void call(Object value) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3804)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 3804);
        } else {
            // A null value throws NullPointerException on unboxing; a non-Integer throws
            // ClassCastException.
            view.setVisibility((Integer) value);
        }
    }
}
