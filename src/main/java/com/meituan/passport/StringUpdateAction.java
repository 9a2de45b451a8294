/*
 * Action1 that sends each String it receives to UserManager.syncSsoToken together with the
 * UserManager captured at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StringUpdateAction implements Action1 {

    private final UserManager presenter;

    StringUpdateAction(final UserManager accountPresenter) {
        presenter = accountPresenter;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void call(final Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 2362)) {
            // A non-String value throws ClassCastException here, while null is passed on
            // unchanged.
            UserManager.syncSsoToken(presenter, (String) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 2362);
        }
    }
}
