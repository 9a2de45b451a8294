/*
 * Stateless Func2 singleton that builds an android.util.Pair from its first argument and its
 * second argument cast to ActivityEvent. When changeRedirect is set and PatchProxy.isSupport
 * accepts, PatchProxy.accessDispatch returns the value instead.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PairWithLifecycleFunction implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Created eagerly, and the private constructor keeps it the sole instance.
     */
    private static final PairWithLifecycleFunction instance = new PairWithLifecycleFunction();

    private PairWithLifecycleFunction() {
    }

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object object, Object object2) {
        // A second argument that is not an ActivityEvent throws ClassCastException; null passes
        // and becomes pair.second.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{object, object2}, this, changeRedirect, false, 2991) ? (Object) PatchProxy.accessDispatch(new Object[]{object, object2}, this, changeRedirect, false, 2991) : new Pair(object, (com.trello.rxlifecycle.android.ActivityEvent) object2);
    }
}
