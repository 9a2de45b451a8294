/*
 * Action1 that passes each rx.Notification to UserManager.finishRefresh for the captured
 * UserManager, so a materialized refresh outcome (value, error or completion) ends the refresh
 * there.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ResultAction implements Action1 {

    private final UserManager presenter;

    ResultAction(final UserManager presenter) {
        this.presenter = presenter;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void call(final Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3781)) {
            // Input that is not an rx.Notification throws ClassCastException before finishRefresh
            // runs.
            UserManager.finishRefresh(presenter, (rx.Notification) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 3781);
        }
    }
}
