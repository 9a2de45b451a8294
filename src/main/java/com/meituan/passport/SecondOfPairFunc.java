/*
 * Key selector for distinctUntilChanged in ObservableCombiners.combineObservables; returning the
 * Integer counter held as a Pair's second element lets the stream drop items whose counter has not
 * changed since the previous one.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondOfPairFunc implements rx.functions.Func1 {

    @Override
    public final Object call(final Object value) {
        Object result;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3275)) {
            result = PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3275);
        } else {
            // With counter 0, items x and y become Pair(x, 0) and Pair(y, 0), so y is dropped;
            // after the second stream emits once, the next item z carries 1 and passes. A null
            // pair throws NullPointerException.
            Pair pair = (Pair) value;
            result = ObservableCombiners.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, ObservableCombiners.changeQuickRedirect, true, 3370)
                    ? (Integer) PatchProxy.accessDispatch(new Object[]{pair}, null, ObservableCombiners.changeQuickRedirect, true, 3370)
                    : (Integer) pair.second;
        }
        return result;
    }

    private SecondOfPairFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final SecondOfPairFunc instance = new SecondOfPairFunc();

    public static ChangeQuickRedirect changeQuickRedirect;
}
