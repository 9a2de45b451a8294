/*
 * Stateless shared Rx Func1 that casts each item to android.util.Pair and returns
 * ResetPasswordFragment.isLengthProperButNotEqual applied to it.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PairExtractor implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final PairExtractor INSTANCE = new PairExtractor();

    private PairExtractor() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object cached) {
        // The single INSTANCE holds no state, so one object can serve every chain that uses it. A
        // non-Pair item throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{cached}, this, quickRedirect, false, 4113) ? PatchProxy.accessDispatch(new Object[]{cached}, this, quickRedirect, false, 4113) : ResetPasswordFragment.isLengthProperButNotEqual((Pair) cached);
    }
}
