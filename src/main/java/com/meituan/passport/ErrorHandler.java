/*
 * Error callback that passes each Throwable, together with the AccountMergeFragment captured at
 * construction, to the static AccountMergeFragment.handleError.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorHandler implements rx.functions.Action1 {public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountMergeFragment callback;

    ErrorHandler(AccountMergeFragment callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 3010)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 3010);
            // Returning here keeps the patched path from also running the default handler below.
            return;
        }
        AccountMergeFragment.handleError(this.callback, (Throwable) error);
    }
}
