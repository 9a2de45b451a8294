/*
 * Singleton map step in SupportFragmentLifecycleBase.deliverWhenStarted. It returns
 * SupportFragmentLifecycleBase.firstOfPair of each Pair, so the lifecycle event is dropped again,
 * unless changeRedirect sends the call to PatchProxy.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SupportPairFirstSelector implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Created once; the private constructor makes getInstance always return it.
     */
    private static final SupportPairFirstSelector instance = new SupportPairFirstSelector();

    private SupportPairFirstSelector() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // Input that is not a Pair throws ClassCastException, and a null Pair throws
        // NullPointerException inside firstOfPair.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 2494) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 2494) : SupportFragmentLifecycleBase.firstOfPair((Pair) o);
    }
}
