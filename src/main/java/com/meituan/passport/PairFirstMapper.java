/*
 * Stateless shared Rx Func1 that casts each item to Pair and returns
 * ResetPasswordFragment.isLengthProperAndEqual applied to it.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PairFirstMapper implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final PairFirstMapper INSTANCE = new PairFirstMapper();

    private PairFirstMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object flags) {
        // PatchProxy is checked first so that a registered patch can replace the result. Without
        // one, a non-Pair item throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{flags}, this, quickRedirect, false, 3063) ? PatchProxy.accessDispatch(new Object[]{flags}, this, quickRedirect, false, 3063) : ResetPasswordFragment.isLengthProperAndEqual((Pair) flags);
    }
}
