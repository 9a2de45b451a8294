/*
 * Rx Action1 that applies each emitted Integer to the captured View as its visibility.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VisibilityAction2 implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final View view;

    VisibilityAction2(View view) {
        this.view = view;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2663)) {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 2663);
        } else {
            // The value goes straight to setVisibility, so upstream must emit View.VISIBLE,
            // View.INVISIBLE or View.GONE. A null item throws NullPointerException when it is
            // unboxed.
            this.view.setVisibility(((Integer) obj).intValue());
        }
    }
}
