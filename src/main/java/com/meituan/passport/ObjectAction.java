/*
 * Action1 that hands every received value, with no type check, to UserManager.refreshTokenIfNeeded
 * together with the UserManager captured at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ObjectAction implements Action1 {

    private final UserManager presenter;

    ObjectAction(final UserManager presenter) {
        this.presenter = presenter;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void call(final Object o) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 3488)) {
            // No cast happens here, so any value, null included, reaches refreshTokenIfNeeded, and
            // that method decides what it accepts.
            UserManager.refreshTokenIfNeeded(presenter, o);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 3488);
        }
    }
}
