package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds the lifecycle stream that waitForStart needs when a pair's event falls outside START to
 * STOP.
 */
public final class LifecycleGateFunction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    private final rx.Observable observable;

    LifecycleGateFunction(rx.Observable observable) {
        this.observable = observable;
    }

    @Override
    public final Object call(Object o) {
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 2439) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 2439) : FragmentLifecycleBase.waitForStart(observable, (Pair) o);
    }
}
