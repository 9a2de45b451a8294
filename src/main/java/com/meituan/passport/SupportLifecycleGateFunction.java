package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds the lifecycle stream that SupportFragmentLifecycleBase.waitForStart falls back to when the
 * event is outside START to STOP.
 */
public final class SupportLifecycleGateFunction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    private final rx.Observable observable;

    SupportLifecycleGateFunction(rx.Observable observable) {
        this.observable = observable;
    }

    @Override
    public final Object call(Object o) {
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 2637) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 2637) : SupportFragmentLifecycleBase.waitForStart(observable, (Pair) o);
    }
}
