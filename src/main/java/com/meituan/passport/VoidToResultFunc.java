/*
 * Maps each Void item through the static LoginFragment.access$2600 and returns its result, using
 * one shared stateless instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidToResultFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final VoidToResultFunc INSTANCE;

    static {
        INSTANCE = new VoidToResultFunc();
    }

    private VoidToResultFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return VoidToResultFunc.INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Only null passes the Void cast, so upstream must emit null items for the direct path to
        // succeed.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 4158) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 4158) : LoginFragment.access$2600(((Void)value));
    }
}
