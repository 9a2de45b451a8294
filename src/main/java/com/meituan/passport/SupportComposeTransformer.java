/*
 * Per-fragment transformer built by SupportFragmentLifecycleBase.compose. Each call passes the
 * source stream and the stored owner to SupportFragmentLifecycleBase.deliverWhenStarted, or lets
 * PatchProxy.accessDispatch answer when changeRedirect is set and isSupport accepts.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one SupportFragmentLifecycleBase so that its deliverWhenStarted pipeline can be applied to each
 * source rx.Observable.
 */
public final class SupportComposeTransformer implements rx.Observable.Transformer {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Fixed in the constructor, so every stream this transformer handles is gated by the same
     * fragment's lifecycle.
     */
    private final SupportFragmentLifecycleBase owner;

    SupportComposeTransformer(SupportFragmentLifecycleBase owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object o) {
        // An argument that is not an rx.Observable throws ClassCastException.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 3884) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 3884) : SupportFragmentLifecycleBase.deliverWhenStarted(owner, (rx.Observable) o);
    }
}
