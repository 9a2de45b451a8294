/*
 * Extracts the first element of an android.util.Pair; combineObservables applies it last to strip
 * the counter and re-emit the original item.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FirstOfPairFunc implements rx.functions.Func1 {

    @Override
    public final Object call(final Object pair) {
        // A null input throws NullPointerException on .first and a non-Pair throws
        // ClassCastException, while a null first element passes through unchanged.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false, 4206) ? PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false, 4206) : ((Pair) pair).first;
    }

    private FirstOfPairFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final FirstOfPairFunc instance = new FirstOfPairFunc();

    public static ChangeQuickRedirect changeQuickRedirect;
}
