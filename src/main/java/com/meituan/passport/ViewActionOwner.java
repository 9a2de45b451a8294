/*
 * Passes each View emitted by an Rx stream, with the AccountMergeFragment bound at construction,
 * to AccountMergeFragment.access$2600.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewActionOwner implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final AccountMergeFragment presenter;

    ViewActionOwner(AccountMergeFragment accountMergeFragment) {
        this.presenter = accountMergeFragment;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4327)) {
            // Each emission triggers one call. A non-View value throws ClassCastException, while
            // null passes the cast.
            AccountMergeFragment.access$2600(this.presenter, (View) obj);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 4327);
    }
}
