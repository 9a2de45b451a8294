/*
 * Receives an AlertDialogFragment.MessageDialog from an RxJava stream and hands it, with the
 * LoginFragment this handler was built for, to LoginFragment.access$7000.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogResultHandler implements rx.functions.Action1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed by the package-private constructor, so each handler serves one LoginFragment, unlike
     * the singleton mappers.
     */
    private final LoginFragment owner;

    DialogResultHandler(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object value) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3523)) {
            // Action1 returns nothing, so the patch path uses accessDispatchVoid, and the fallback
            // after it is skipped.
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 3523);
        } else {
            LoginFragment.access$7000(this.owner, (AlertDialogFragment.MessageDialog) value);
        }
    }
}
