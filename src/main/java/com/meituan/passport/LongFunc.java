/*
 * Maps each Long through the static LoginFragment.access$4600, and one shared instance serves all
 * callers.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created at class initialization and final, so the same object is returned every time.
     */
    private static final LongFunc INSTANCE;

    static {
        INSTANCE = new LongFunc();
    }

    private LongFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return LongFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // The Long cast accepts null and throws ClassCastException for Integer or any other Number
        // type.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3274) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3274) : LoginFragment.access$4600(((Long)value));
    }
}
