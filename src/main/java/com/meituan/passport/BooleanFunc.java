/*
 * Maps each Boolean through the static LoginFragment.access$4800, and shares one instance because
 * the function keeps no instance state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static initializer, and getInstance returns this same object on every
     * call.
     */
    private static final BooleanFunc INSTANCE;

    static {
        INSTANCE = new BooleanFunc();
    }

    private BooleanFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return BooleanFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Unlike the presenter-bound functions, no fragment is passed here, and only the cast
        // Boolean reaches access$4800.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3565) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3565) : LoginFragment.access$4800(((Boolean)value));
    }
}
