/*
 * Extracts the Throwable carried by each rx.Notification, which is null for onNext and onCompleted
 * notifications, using one shared instance since there is no instance state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObservableStateFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ObservableStateFunc INSTANCE;

    static {
        INSTANCE = new ObservableStateFunc();
    }

    private ObservableStateFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ObservableStateFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // getThrowable is called directly on the cast value, so a null item throws
        // NullPointerException after the cast instead of returning null.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 4320) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 4320) : ((rx.Notification)value).getThrowable();
    }
}
