/*
 * Action1 bound to one RetrievePasswordFragment. Each call casts the item to
 * RetrievePasswordFragment.IoErrorDialog and passes both to the static showIoErrorDialog.
 * PatchProxy.accessDispatchVoid handles the call instead when changeRedirect is set and isSupport
 * accepts.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Hands each received IoErrorDialog to the owning RetrievePasswordFragment through showIoErrorDialog.
 */
public final class SessionEventAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Captured at construction; the action keeps this fragment reachable for as long as the action
     * is referenced.
     */
    private final RetrievePasswordFragment owner;

    SessionEventAction(RetrievePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object o) {
        // When the redirect runs, showIoErrorDialog is skipped entirely.
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 2622)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeRedirect, false, 2622);
        } else {
            // An item of another type throws ClassCastException here.
            RetrievePasswordFragment.showIoErrorDialog(owner, (RetrievePasswordFragment.IoErrorDialog) o);
        }
    }
}
