/*
 * Maps each emitted value to NickSignupFragment.passwordsNotEqualTip, called with the fragment
 * bound at construction and the value uncast.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OwnerValueMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final NickSignupFragment target;

    OwnerValueMapper(NickSignupFragment nickSignupFragment) {
        this.target = nickSignupFragment;
    }

    @Override
    public final Object call(Object obj) {
        // A null redirect skips PatchProxy. A supporting patch returns its own result in place of
        // the tip.
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3499)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3499);
        }
        return NickSignupFragment.passwordsNotEqualTip(this.target, obj);
    }
}
