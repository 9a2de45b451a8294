/*
 * Stateless singleton rx.functions.Action1 that casts each item to View and passes it to
 * AccountMergeFragment.access$2700, or to PatchProxy.accessDispatchVoid when changeRedirect is set
 * and isSupport accepts.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * The one shared instance, returned by getInstance to every caller.
     */
    private static final DismissClickAction instance = new DismissClickAction();

    private DismissClickAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public final void call(Object o) {
        // This is the void form of the redirect check. When accessDispatchVoid runs, access$2700
        // is skipped entirely.
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 4347)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeRedirect, false, 4347);
        } else {
            // An item that is not a View throws ClassCastException here.
            AccountMergeFragment.access$2700((View) o);
        }
    }
}
