/*
 * Combines three Booleans, as an Rx Func3, into the result of NickSignupFragment.allTrue. One
 * instance with no fields is shared through getInstance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TripleBooleanMapper implements rx.functions.Func3 {
    public static ChangeQuickRedirect redirect;
    private static final TripleBooleanMapper INSTANCE = new TripleBooleanMapper();

    private TripleBooleanMapper() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj, Object obj2, Object obj3) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj, obj2, obj3}, this, redirect, false, 3877)) {
            return PatchProxy.accessDispatch(new Object[]{obj, obj2, obj3}, this, redirect, false, 3877);
        }
        // The arguments reach allTrue in the order given. Each is cast on its own, so a
        // non-Boolean in any position throws ClassCastException.
        return NickSignupFragment.allTrue((Boolean) obj, (Boolean) obj2, (Boolean) obj3);
    }
}
