/*
 * Shared stateless function that unwraps each rx.Notification into its carried value through
 * getValue. For onError or onCompleted notifications, getValue gives null, so null flows
 * downstream.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  FieldGetterFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private FieldGetterFunc() {
    }

    /**
     * Every call returns the same instance, built once when the class initializes, since calls
     * keep no state of their own.
     */
    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final FieldGetterFunc instance = new FieldGetterFunc();

    @Override
    public final Object call(final Object result) {
        // Returns the field c reference itself. Null input throws NullPointerException, and a
        // non-rx.Notification value throws ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 2861) ? (Object) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 2861) : ((rx.Notification) result).getValue();
    }
}
