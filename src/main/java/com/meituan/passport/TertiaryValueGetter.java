/*
 * Maps each rx.Notification to the value it carries, through one shared, stateless instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Reads field c of the incoming rx.Notification without calling the fragment; null input throws
 * NullPointerException.
 */
public final class TertiaryValueGetter implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Eagerly created at class initialization. The private constructor keeps it the only instance
     * that getInstance hands out.
     */
    private static final TertiaryValueGetter instance = new TertiaryValueGetter();

    private TertiaryValueGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        // When a Robust patch supports this method, the patch result is returned instead of the
        // notification's value.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 4198)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 4198);
        }
        // getValue gives null for onError and onCompleted notifications, so those map to null.
        return ((rx.Notification)value).getValue();
    }
}
