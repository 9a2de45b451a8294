/*
 * Predicate for the filter inside FragmentLifecycleBase.waitForStart. It casts each event to
 * FragmentEvent and asks FragmentLifecycleBase.isStartEvent, while changeRedirect can let
 * PatchProxy answer first.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper. Through FragmentLifecycleBase.isStartEvent it yields true only for the
 * START event.
 */
public final class LifecycleEventMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * One shared instance, because the constructor is private and call keeps no state.
     */
    private static final LifecycleEventMapper instance = new LifecycleEventMapper();

    private LifecycleEventMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // A null event passes the cast and yields false; input that is not a FragmentEvent throws
        // ClassCastException.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 2693) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 2693) : FragmentLifecycleBase.isStartEvent((com.trello.rxlifecycle.android.FragmentEvent) o);
    }
}
