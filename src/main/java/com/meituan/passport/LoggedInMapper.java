/*
 * Maps an rx.Notification to whether it is an onNext notification, using one instance that holds
 * no fields.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoggedInMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final LoggedInMapper INSTANCE = new LoggedInMapper();

    private LoggedInMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2415)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2415);
        }
        // isOnNext is true only for value notifications. onError and onCompleted ones give false,
        // so a stream can tell a value from a failure or completion. A null input throws
        // NullPointerException.
        return Boolean.valueOf(((rx.Notification) obj).isOnNext());
    }
}
