/*
 * Maps each Throwable from an Rx stream to NickSignupFragment.errorTip, called with the fragment
 * bound at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OwnerErrorMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final NickSignupFragment target;

    OwnerErrorMapper(NickSignupFragment nickSignupFragment) {
        this.target = nickSignupFragment;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2381)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2381);
        }
        // Any Throwable subtype passes the cast, and any other non-null type throws
        // ClassCastException.
        return NickSignupFragment.errorTip(this.target, (Throwable) obj);
    }
}
