/*
 * Maps each rx.Notification through the static LoginFragment.access$2900, using one shared
 * instance that holds no instance state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObservableFilterFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ObservableFilterFunc INSTANCE;

    static {
        INSTANCE = new ObservableFilterFunc();
    }

    private ObservableFilterFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        // Returns the instance created when the class was initialized, never a fresh one.
        return ObservableFilterFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // A null item passes the rx.Notification cast, and any other non-Notification value throws
        // ClassCastException on the direct path.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3258) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3258) : LoginFragment.access$2900(((rx.Notification)value));
    }
}
