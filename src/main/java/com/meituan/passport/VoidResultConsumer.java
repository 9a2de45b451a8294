/*
 * Triggers the held fragment's onUmcLoginClick for each item an RxJava stream emits. It returns
 * nothing.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidResultConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    VoidResultConsumer(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object value) {
        // A Robust patch that supports this method handles the item, and control returns before
        // the fragment call.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3569)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, this.redirector, false, 3569);
            return;
        }
        // Only null or a Void can pass this cast, so the item carries no data and simply triggers
        // the handler.
        this.presenter.onUmcLoginClick((Void)value);
    }
}
