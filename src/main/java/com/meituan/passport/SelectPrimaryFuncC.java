/*
 * Singleton that casts each value to b and returns what its getThrowable() gives, using one shared
 * stateless instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class SelectPrimaryFuncC implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final SelectPrimaryFuncC instance;

    static {
        instance = new SelectPrimaryFuncC();
    }

    private SelectPrimaryFuncC() {
    }

    /**
     * Hands out the single instance from the static initializer, typed as a raw Func1 with no
     * compile-time type checks.
     */
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // An accepted patch supplies the return value and the cast below is never attempted.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 4072)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 4072);
        }
        // Null input throws NullPointerException; other non-rx.Notification types throw ClassCastException.
        return ((b) obj).getThrowable();
    }
}
