/*
 * Shared Rx combiner that packs the latest password and confirmation texts into an
 * android.util.Pair. The reset screen feeds it to combineLatest so that the length and equality
 * checks downstream see both fields at once.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PairCombiner implements rx.functions.Func2<CharSequence, CharSequence, Pair<CharSequence, CharSequence>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final PairCombiner instance = new PairCombiner();

    private PairCombiner() {
    }

    public static rx.functions.Func2<CharSequence, CharSequence, Pair<CharSequence, CharSequence>> getInstance() {
        return instance;
    }

    @Override
    public Pair<CharSequence, CharSequence> call(CharSequence t1, CharSequence t2) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{t1, t2}, this, changeQuickRedirect, false, 3273)) {
            return (Pair<CharSequence, CharSequence>) PatchProxy.accessDispatch(new Object[]{t1, t2}, this, changeQuickRedirect, false, 3273);
        }
        // A new Pair is built per emission: first is the password field and second is the
        // confirmation field. The length and equality helpers depend on this order.
        return new Pair<CharSequence, CharSequence>(t1, t2);
    }
}
