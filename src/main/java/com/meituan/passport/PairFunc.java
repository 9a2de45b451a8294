/*
 * Combiner for withLatestFrom in ObservableCombiners.combineObservables; it packs an item of the
 * first stream with the latest counter value into an android.util.Pair, which SecondOfPairFunc and
 * FirstOfPairFunc later take apart.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PairFunc implements rx.functions.Func2 {

    @Override
    public final Object call(final Object first, final Object second) {
        Object result;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 2455)) {
            result = PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 2455);
        } else {
            // Only the second argument is cast, so any first item, null included, is accepted,
            // while a non-Integer counter throws ClassCastException; for example ("x", 2) becomes
            // Pair("x", 2).
            Integer count = (Integer) second;
            result = ObservableCombiners.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, count}, null, ObservableCombiners.changeQuickRedirect, true, 3371)
                    ? (Pair) PatchProxy.accessDispatch(new Object[]{first, count}, null, ObservableCombiners.changeQuickRedirect, true, 3371)
                    : new Pair<>(first, count);
        }
        return result;
    }

    private PairFunc() {
    }

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    private static final PairFunc instance = new PairFunc();

    public static ChangeQuickRedirect changeQuickRedirect;
}
