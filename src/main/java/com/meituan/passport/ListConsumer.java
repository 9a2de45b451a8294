/*
 * Passes a List emitted by an RxJava stream to the held fragment's showSsoAccounts and returns
 * nothing.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    ListConsumer(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * 接收事件的执行方法
     */
    @Override
    public final void call(Object value) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{value}, this, redirector, false, 3330)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, redirector, false, 3330);
            return;
        }
        // The raw List cast is unchecked, so element types are not verified here. A non-List value
        // throws ClassCastException.
        presenter.showSsoAccounts((List)value);
    }
}
