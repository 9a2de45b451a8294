/*
 * Maps each Long to the result of the static LoginFragment.access$4700, and exposes a single
 * instance through getInstance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongFuncB2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, and set in the static block.
     */
    private static final LongFuncB2 INSTANCE;

    static {
        INSTANCE = new LongFuncB2();
    }

    private LongFuncB2() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return LongFuncB2.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // An Integer item throws ClassCastException here, since a reference cast does no widening
        // to Long.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3136) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3136) : LoginFragment.access$4700(((Long)value));
    }
}
