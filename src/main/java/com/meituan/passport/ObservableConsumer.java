/*
 * Hands each rx.Notification from a stream, along with the fragment captured at construction, to
 * LoginTabFragment.access$6700.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Returns nothing; each rx.Notification has an effect only through the fragment call below.
 */
public final class ObservableConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    ObservableConsumer(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * 直接交给外部父类进行处理 :)
     */
    @Override
    public final void call(Object value) {
        // A Robust patch that supports this method handles the value itself, and control returns
        // before the fragment call.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3270)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, this.redirector, false, 3270);
            return;
        }
        // Any value that is not an rx.Notification throws ClassCastException here.
        LoginTabFragment.access$6700(this.presenter, (rx.Notification)value);
    }
}
