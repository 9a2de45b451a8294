/*
 * Combiner for withLatestFrom in SupportFragmentLifecycleBase.deliverWhenStarted. It wraps each
 * source item and the latest FragmentEvent in an android.util.Pair, so the gate reads pair.second
 * and the final map returns pair.first. PatchProxy builds the result instead when changeRedirect
 * is set and isSupport accepts.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SupportPairWithEventFunction implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * One shared instance; call keeps no state, so any number of fragments can use it at once.
     */
    private static final SupportPairWithEventFunction instance = new SupportPairWithEventFunction();

    private SupportPairWithEventFunction() {
    }

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object object, Object object2) {
        // The first argument is kept unchanged. The second must be a com.trello.rxlifecycle.android.FragmentEvent
        // event, otherwise the cast throws ClassCastException.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{object, object2}, this, changeRedirect, false, 4335) ? (Object) PatchProxy.accessDispatch(new Object[]{object, object2}, this, changeRedirect, false, 4335) : new Pair(object, (com.trello.rxlifecycle.android.FragmentEvent) object2);
    }
}
