/*
 * Singleton that casts each value to b and returns what its getValue() gives, so a map step can
 * pull the value out of each item.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class SelectSecondaryFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final SelectSecondaryFunc instance;

    static {
        instance = new SelectSecondaryFunc();
    }

    private SelectSecondaryFunc() {
    }

    /**
     * Returns the instance built once in the static initializer; every caller receives the same
     * object.
     */
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // With a patch installed and accepted, the dispatched result replaces the getValue read.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 3280)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 3280);
        }
        // Null input throws NullPointerException; other non-rx.Notification types throw ClassCastException.
        return ((b) obj).getValue();
    }
}
