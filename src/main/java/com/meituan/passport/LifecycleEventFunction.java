/*
 * Singleton rx.functions.Func1 that casts each item to ActivityEvent and returns the Boolean from
 * RxAppCompatActivity.isStartEvent. When changeRedirect is set and PatchProxy.isSupport accepts
 * the call, PatchProxy.accessDispatch supplies the result instead.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper that hands each a_2 event to RxAppCompatActivity.isStartEvent. Input of
 * another type throws ClassCastException.
 */
public final class LifecycleEventFunction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Created when the class initializes and never replaced. It holds no per-call state, so any
     * number of streams can share it.
     */
    private static final LifecycleEventFunction instance = new LifecycleEventFunction();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private LifecycleEventFunction() {
    }

    @Override
    public final Object call(Object o) {
        // A null item passes the cast and reaches isStartEvent as null.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 3168) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 3168) : RxAppCompatActivity.isStartEvent((com.trello.rxlifecycle.android.ActivityEvent) o);
    }
}
