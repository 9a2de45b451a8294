/*
 * Click listener that forwards each click, with the clicked View, to
 * AccountMergeFragment.access$4200 for the fragment given to create. Both create and onClick check
 * changeRedirect first and let PatchProxy serve the call when isSupport accepts.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Final, so the same fragment receives every click this listener handles.
     */
    private final AccountMergeFragment presenter;

    private ViewClickListener(AccountMergeFragment owner) {
        this.presenter = owner;
    }

    /**
     * The only way to build a listener, since the constructor is private. The redirect check uses
     * a null target because the method is static.
     */
    public static View.OnClickListener create(AccountMergeFragment owner) {
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{owner}, null, changeRedirect, true, 2542) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{owner}, null, changeRedirect, true, 2542) : new ViewClickListener(owner);
    }

    @Override
    public final void onClick(View v) {
        // When accessDispatchVoid runs, access$4200 is skipped for that click.
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 2541)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeRedirect, false, 2541);
        } else {
            AccountMergeFragment.access$4200(presenter, v);
        }
    }
}
