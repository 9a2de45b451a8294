/*
 * Maps each rx.Notification through the static LoginFragment.access$4300, using one shared
 * instance because the function keeps no state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObservableBindFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the static initializer, and every getInstance call returns this object.
     */
    private static final ObservableBindFunc INSTANCE;

    static {
        INSTANCE = new ObservableBindFunc();
    }

    private ObservableBindFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ObservableBindFunc.INSTANCE;
    }

    /**
     * A patch that is installed and supports the call receives the raw value, and its result
     * replaces the access$4300 result.
     */
    @Override
    public final Object call(Object value) {
        // A non-rx.Notification argument throws ClassCastException before LoginFragment.access$4300 is
        // reached.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2661) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2661) : LoginFragment.access$4300(((rx.Notification)value));
    }
}
