/*
 * Applies each Integer visibility value it receives to the one View fixed at construction.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewVisibilityAction2 implements rx.functions.Action1 {

    private final View view;

    ViewVisibilityAction2(final View view) {
        this.view = view;
    }

    @Override
    public final void call(final Object visibility) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, 4142)) {
            PatchProxy.accessDispatchVoid(new Object[]{visibility}, this, changeQuickRedirect, false, 4142);
        } else {
            // The Integer is unboxed for setVisibility, so null throws NullPointerException;
            // Android expects View.VISIBLE, View.INVISIBLE or View.GONE.
            view.setVisibility((Integer) visibility);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
