/*
 * Combines two Boolean values into one result by delegating to
 * LoginFragment2.clearPasswordVisibility, through one shared instance that can be passed wherever
 * an rx Func2 is taken.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanPairCombiner4 implements rx.functions.Func2 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final BooleanPairCombiner4 instance = new BooleanPairCombiner4();

    private BooleanPairCombiner4() {
    }

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object first, Object second) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 3382)) {
            return PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 3382);
        }
        // Both arguments must be Boolean or null; any other type throws ClassCastException here,
        // before the delegate runs.
        return LoginFragment2.clearPasswordVisibility((Boolean) first, (Boolean) second);
    }
}
