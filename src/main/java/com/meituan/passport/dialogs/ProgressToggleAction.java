/*
 * Applies each Boolean from a progress stream to a FragmentManager. call casts the item and hands
 * it to ProgressDialogFragment.toggleProgress, which shows the loading dialog for true and
 * dismisses it for false.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProgressToggleAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final android.support.v4.app.FragmentManager fragmentManager;

    ProgressToggleAction(android.support.v4.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void call(Object o) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 2811)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 2811);
        } else {
            // A null item throws when toggleProgress unboxes it in its if test.
            ProgressDialogFragment.toggleProgress(fragmentManager, (Boolean) o);
        }
    }
}
