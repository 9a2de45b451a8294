/*
 * Returns the Throwable held by each rx.Notification, which is null for notifications that are not
 * errors, using a single shared instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObservableValueFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, and built in the static initializer.
     */
    private static final ObservableValueFunc INSTANCE;

    static {
        INSTANCE = new ObservableValueFunc();
    }

    private ObservableValueFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ObservableValueFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // The cast lets null through, but calling getThrowable on it then throws
        // NullPointerException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3873) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3873) : ((rx.Notification)value).getThrowable();
    }
}
