/*
 * Forwards each ApiException it receives, together with the AccountMergeFragment given at
 * construction, to AccountMergeFragment.access$3800. A loaded patch can take over the call
 * instead.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiErrorHandler implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final AccountMergeFragment apiHandler;

    ApiErrorHandler(AccountMergeFragment accountMergeFragment) {
        this.apiHandler = accountMergeFragment;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3843)) {
            // A null obj passes the cast unchanged, but any other object that is not an
            // ApiException throws ClassCastException here.
            AccountMergeFragment.access$3800(this.apiHandler, (ApiException) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 3843);
        }
    }
}
