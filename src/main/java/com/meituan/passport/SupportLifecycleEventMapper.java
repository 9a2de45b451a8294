/*
 * Predicate for the filter in SupportFragmentLifecycleBase.waitForStart. It casts each event to
 * FragmentEvent and defers to SupportFragmentLifecycleBase.isStartEvent, unless changeRedirect and
 * PatchProxy.isSupport route the call elsewhere.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper. Through SupportFragmentLifecycleBase.isStartEvent it yields true only
 * for the START event.
 */
public final class SupportLifecycleEventMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * The only instance, since the constructor is private; call keeps no state, so every fragment
     * can share it.
     */
    private static final SupportLifecycleEventMapper instance = new SupportLifecycleEventMapper();

    private SupportLifecycleEventMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // A null event passes the cast and yields false; input that is not a FragmentEvent throws
        // ClassCastException.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 3664) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 3664) : SupportFragmentLifecycleBase.isStartEvent((com.trello.rxlifecycle.android.FragmentEvent) o);
    }
}
