/*
 * Singleton map step in FragmentLifecycleBase.deliverWhenStarted. It drops the lifecycle event
 * from each Pair by returning FragmentLifecycleBase.firstOfPair, unless changeRedirect routes the
 * call through PatchProxy.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PairFirstSelector implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Built once; the private constructor makes this the only instance getInstance can return.
     */
    private static final PairFirstSelector instance = new PairFirstSelector();

    private PairFirstSelector() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // Input that is not a Pair throws ClassCastException, and a null Pair throws
        // NullPointerException inside firstOfPair.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 2538) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 2538) : FragmentLifecycleBase.firstOfPair((Pair) o);
    }
}
