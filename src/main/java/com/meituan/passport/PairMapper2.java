/*
 * Stateless shared Rx Func1 that casts each item to Pair and returns
 * ResetPasswordFragment.isLengthImproper applied to it.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PairMapper2 implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final PairMapper2 INSTANCE = new PairMapper2();

    private PairMapper2() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object pair) {
        // Only the cast happens here, and the test itself is left to isLengthImproper. A non-Pair
        // item throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{pair}, this, quickRedirect, false, 2595) ? PatchProxy.accessDispatch(new Object[]{pair}, this, quickRedirect, false, 2595) : ResetPasswordFragment.isLengthImproper((Pair) pair);
    }
}
