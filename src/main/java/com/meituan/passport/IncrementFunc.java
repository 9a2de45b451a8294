/*
 * Accumulator for scan that returns the running count plus one; combineObservables feeds it the 1s
 * from ConstantOneFunc, so the scan counts how many items the second stream has produced.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IncrementFunc implements rx.functions.Func2 {

    @Override
    public final Object call(final Object first, final Object second) {
        Object result;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 2348)) {
            result = PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 2348);
        } else {
            // Both arguments are cast, so non-Integer input throws ClassCastException, but only
            // count affects the result: (5, 1) and (5, 7) both give 6.
            Integer count = (Integer) first;
            Integer step = (Integer) second;
            // A null count throws NullPointerException on intValue, and Integer.MAX_VALUE wraps to
            // Integer.MIN_VALUE under int arithmetic.
            result = ObservableCombiners.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{count, step}, null, ObservableCombiners.changeQuickRedirect, true, 3372)
                    ? (Integer) PatchProxy.accessDispatch(new Object[]{count, step}, null, ObservableCombiners.changeQuickRedirect, true, 3372)
                    : Integer.valueOf(count.intValue() + 1);
        }
        return result;
    }

    private IncrementFunc() {
    }

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    private static final IncrementFunc instance = new IncrementFunc();

    public static ChangeQuickRedirect changeQuickRedirect;
}
