/*
 * Singleton that casts each value to b and returns what its getThrowable() gives, for use as a map
 * step in an Rx chain.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class SelectPrimaryFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final SelectPrimaryFunc instance;

    static {
        instance = new SelectPrimaryFunc();
    }

    private SelectPrimaryFunc() {
    }

    /**
     * Always the same instance, built once in the static initializer; the class has no fields
     * beyond it and the patch hook.
     */
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A set quickRedirect whose isSupport check passes returns the dispatched value instead of
        // reading getThrowable.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 2398)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 2398);
        }
        // Null input throws NullPointerException here; any other non-rx.Notification input throws
        // ClassCastException.
        return ((b) obj).getThrowable();
    }
}
