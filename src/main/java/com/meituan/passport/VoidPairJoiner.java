/*
 * Stateless shared Rx Func2 that pairs a Void item with a Pair and returns
 * ResetPasswordFragment.submitPair for them.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidPairJoiner implements rx.functions.Func2 {
    public static ChangeQuickRedirect quickRedirect;
    private static final VoidPairJoiner INSTANCE = new VoidPairJoiner();

    private VoidPairJoiner() {
    }

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object result, Object b) {
        // Because Void has no instances, the first argument is null whenever the cast succeeds.
        // The second argument must be an android.util.Pair.
        return PatchProxy.isSupport(new Object[]{result, b}, this, quickRedirect, false, 2614) ? PatchProxy.accessDispatch(new Object[]{result, b}, this, quickRedirect, false, 2614) : ResetPasswordFragment.submitPair((Void) result, (Pair) b);
    }
}
