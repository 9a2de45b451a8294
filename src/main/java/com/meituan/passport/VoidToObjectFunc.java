/*
 * Stateless Rx mapping function that emits BindPhoneActivity.access$2500 applied to each Void
 * item. getInstance shares one instance among all callers.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidToObjectFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VoidToObjectFunc() {
    }

    private static final VoidToObjectFunc instance = new VoidToObjectFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object aVoid) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, 2514)) {
            return PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, 2514);
        }
        // In ordinary code only null passes the Void cast, so the accessor receives null for each
        // item, and any other object throws ClassCastException.
        return BindPhoneActivity.access$2500((Void) aVoid);
    }
}
