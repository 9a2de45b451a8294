/*
 * Combines two Boolean items into one result through the static LoginFragment.access$2000, using a
 * single shared instance since it holds no instance fields.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanPairFunc2 implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final BooleanPairFunc2 INSTANCE;

    static {
        INSTANCE = new BooleanPairFunc2();
    }

    private BooleanPairFunc2() {
        super();
    }

    public static rx.functions.Func2 getInstance() {
        return BooleanPairFunc2.INSTANCE;
    }

    @Override
    public final Object call(Object first, Object second) {
        // Both Booleans are packed into one array for PatchProxy, while the direct path casts each
        // separately, so a non-Boolean in either slot throws ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 3192) ? PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 3192) : LoginFragment.access$2000(((Boolean)first), ((Boolean)second));
    }
}
