/*
 * Action that applies each emitted Integer as the visibility of the View captured at construction.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VisibilitySetter implements rx.functions.Action1 {public static ChangeQuickRedirect changeQuickRedirect;
    private final View view;

    VisibilitySetter(View view) {
        this.view = view;
    }

    @Override
    public final void call(Object visibility) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, 3334)) {
            PatchProxy.accessDispatchVoid(new Object[]{visibility}, this, changeQuickRedirect, false, 3334);
            return;
        }
        // The Integer is unboxed for setVisibility(int), so a null value throws
        // NullPointerException; Android accepts View.VISIBLE, View.INVISIBLE or View.GONE here.
        this.view.setVisibility((Integer) visibility);
    }
}
