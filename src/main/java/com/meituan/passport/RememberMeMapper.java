/*
 * Maps each Boolean in an Rx stream to the result of NickSignupFragment.toVisibility, using one
 * shared instance from getInstance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RememberMeMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final RememberMeMapper INSTANCE = new RememberMeMapper();

    private RememberMeMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2977)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2977);
        }
        // Null passes the cast and reaches toVisibility, while a non-Boolean input throws
        // ClassCastException.
        return NickSignupFragment.toVisibility((Boolean) obj);
    }
}
