/*
 * Maps each Boolean in an Rx stream through NickSignupFragment.negate, with one shared instance
 * handed out by getInstance. A patch installed in redirect replaces the mapping.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanMapper2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final BooleanMapper2 INSTANCE = new BooleanMapper2();

    private BooleanMapper2() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        // When redirect is null the patch check is skipped entirely. A non-Boolean input fails the
        // cast below with ClassCastException.
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3294)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3294);
        }
        return NickSignupFragment.negate((Boolean) obj);
    }
}
