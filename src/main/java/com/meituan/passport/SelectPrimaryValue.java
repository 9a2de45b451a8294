/*
 * Singleton that casts each value to b and returns what its getThrowable() gives. The one instance
 * is built in the static initializer and shared.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class SelectPrimaryValue implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final SelectPrimaryValue instance;

    static {
        instance = new SelectPrimaryValue();
    }

    private SelectPrimaryValue() {
    }

    /**
     * The private constructor plus this accessor keep exactly one instance in existence.
     */
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // If quickRedirect is set and isSupport agrees, the dispatched value is returned instead
        // of the body's.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 2627)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 2627);
        }
        // Null input throws NullPointerException; other non-rx.Notification types throw ClassCastException.
        return ((b) obj).getThrowable();
    }
}
