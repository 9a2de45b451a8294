/*
 * Runnable that calls UserManager.requestRefresh for one captured UserManager, ready to post to a
 * handler or executor. Instances come only from create, because the constructor is private.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshRunnable implements Runnable {

    private final UserManager presenter;

    private RefreshRunnable(final UserManager presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(final UserManager presenter) {
        // When a redirect claims this static call, the runnable it returns is used instead of a
        // new RefreshRunnable, so callers should rely only on the Runnable type.
        return (Runnable) ((changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, 2644)) ? new RefreshRunnable(presenter) : PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, 2644));
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2643)) {
            // Each run issues a fresh refresh request, so running the same instance twice requests
            // twice.
            UserManager.requestRefresh(presenter);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2643);
        }
    }
}
