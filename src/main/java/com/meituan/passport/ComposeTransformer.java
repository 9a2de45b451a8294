/*
 * Per-fragment transformer built by FragmentLifecycleBase.compose. Each call passes the source
 * stream and the stored owner to FragmentLifecycleBase.deliverWhenStarted, or to
 * PatchProxy.accessDispatch when changeRedirect is set and isSupport accepts.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one FragmentLifecycleBase so that its deliverWhenStarted pipeline can be applied to each source
 * rx.Observable.
 */
public final class ComposeTransformer implements rx.Observable.Transformer {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Fixed at construction; the transformer keeps this fragment reachable for as long as the
     * transformer itself is held.
     */
    private final FragmentLifecycleBase owner;

    ComposeTransformer(FragmentLifecycleBase owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object o) {
        // A non-Observable argument throws ClassCastException before deliverWhenStarted is
        // reached.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 3627) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 3627) : FragmentLifecycleBase.deliverWhenStarted(owner, (rx.Observable) o);
    }
}
