/*
 * A Runnable that calls LoginTabFragment.access$8200 on the fragment captured by create, so
 * fragment work can be handed to any API that accepts a Runnable. The constructor is private, so
 * create is the only factory.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterRunnable implements Runnable {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    private PresenterRunnable(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(LoginTabFragment presenter) {
        // When a Robust patch supports this static factory, the patched factory supplies the
        // Runnable instead of a new PresenterRunnable.
        if (redirector != null && PatchProxy.isSupport(new Object[]{presenter}, null, redirector, true, 3184)) {
            return (Runnable)PatchProxy.accessDispatch(new Object[]{presenter}, null, redirector, true, 3184);
        }
        return new PresenterRunnable(presenter);
    }

    @Override
    public final void run() {
        // A supporting patch runs in place of the fragment call, and control returns right after
        // it.
        if (this.redirector != null && PatchProxy.isSupport(new Object[0], this, this.redirector, false, 3183)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, this.redirector, false, 3183);
            return;
        }
        // Unpatched path. The fragment reference fixed at creation is the only argument.
        LoginTabFragment.access$8200(this.presenter);
    }
}
