/*
 * Combines two emitted values, each cast to Boolean, through
 * LoginFragment2.clearUsernameVisibility. getInstance returns the single shared instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanPairCombiner3 implements rx.functions.Func2 {
    public static ChangeQuickRedirect redirect;
    private static final BooleanPairCombiner3 instance = new BooleanPairCombiner3();

    private BooleanPairCombiner3() {
    }

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        // Both arguments go into the patch array in call order, so a patch for id 2518 sees obj
        // before obj2, just as clearUsernameVisibility does.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj, obj2}, this, redirect, false, 2518)) ? LoginFragment2.clearUsernameVisibility((Boolean) obj, (Boolean) obj2) : PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, redirect, false, 2518);
    }
}
