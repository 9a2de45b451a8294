/*
 * Receives one value from an RxJava stream, casts it to AlertDialogFragment.MessageDialog and
 * hands it, with the held fragment, to LoginTabFragment.access$7000.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogResultConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    DialogResultConsumer(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * 提供自己的实现，使用外部的方法
     */
    @Override
    public final void call(Object value) {
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 2593)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, this.redirector, false, 2593);
            return;
        }
        // A value that is not a MessageDialog fails this cast with ClassCastException. A null
        // passes the cast unchanged.
        LoginTabFragment.access$7000(this.presenter, (AlertDialogFragment.MessageDialog)value);
    }
}
