/*
 * A singleton Func1 that passes each rx.Notification to the static LoginTabFragment.access$6300
 * and returns that helper's result unchanged.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared stateless mapper; the input must be an rx.Notification, and the fragment decides the result.
 */
public final class ObservableToValue implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Built once at class initialization. The private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final ObservableToValue instance = new ObservableToValue();

    private ObservableToValue() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        // A supporting Robust patch replaces the whole mapping, and its result is returned as is.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3301)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 3301);
        }
        return LoginTabFragment.access$6300((rx.Notification)value);
    }
}
