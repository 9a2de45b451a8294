/*
 * Combines a Void event with a NickSignupFragment.SignupForm, as an Rx Func2, by passing both to
 * NickSignupFragment.takeForm. One instance with no fields is shared through getInstance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PairMapper implements rx.functions.Func2 {
    public static ChangeQuickRedirect redirect;
    private static final PairMapper INSTANCE = new PairMapper();

    private PairMapper() {
    }

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj, obj2}, this, redirect, false, 3364)) {
            return PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, redirect, false, 3364);
        }
        // Void has no instances, so the first argument can only be null. The SignupForm cast fails
        // with ClassCastException for other types.
        return NickSignupFragment.takeForm((Void) obj, (NickSignupFragment.SignupForm) obj2);
    }
}
