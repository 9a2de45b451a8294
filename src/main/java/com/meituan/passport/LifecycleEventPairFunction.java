/*
 * Func1 that closes over one Observable. For each Pair it returns the Observable that
 * RxAppCompatActivity.waitForStart builds from them, or the PatchProxy result when changeRedirect
 * is set and isSupport accepts.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds one rx.Observable so that waitForStart receives it alongside every Pair passed in.
 */
public final class LifecycleEventPairFunction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Set once in the constructor and passed unchanged to every waitForStart call.
     */
    private final rx.Observable observable;

    LifecycleEventPairFunction(rx.Observable observable) {
        this.observable = observable;
    }

    @Override
    public final Object call(Object o) {
        // An argument that is not a Pair throws ClassCastException before waitForStart is reached.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 2953) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 2953) : RxAppCompatActivity.waitForStart(observable, (Pair) o);
    }
}
