/*
 * Singleton that casts each value to b and returns what its getThrowable() gives. With no per-call
 * state, one shared instance serves every stream.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class SelectPrimaryFuncB implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final SelectPrimaryFuncB instance;

    static {
        instance = new SelectPrimaryFuncB();
    }

    private SelectPrimaryFuncB() {
    }

    /**
     * Returns the instance made in the static initializer; the private constructor stops any other
     * from being built.
     */
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // When a patch is installed and accepted, its result replaces the getThrowable lookup.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 3339)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 3339);
        }
        // Null input throws NullPointerException; other non-rx.Notification types throw ClassCastException.
        return ((b) obj).getThrowable();
    }
}
