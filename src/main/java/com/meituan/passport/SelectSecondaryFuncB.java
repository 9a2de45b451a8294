/*
 * Singleton that casts each value to b and returns what its getValue() gives. The class holds no
 * per-call state, so the one instance is shared.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class SelectSecondaryFuncB implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final SelectSecondaryFuncB instance;

    static {
        instance = new SelectSecondaryFuncB();
    }

    private SelectSecondaryFuncB() {
    }

    /**
     * The private constructor and this accessor keep a single instance; the raw Func1 return type
     * gives no compile-time type checks.
     */
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // An accepted patch returns its own value and getValue is never read.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 2546)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 2546);
        }
        // Null input throws NullPointerException; other non-rx.Notification types throw ClassCastException.
        return ((b) obj).getValue();
    }
}
