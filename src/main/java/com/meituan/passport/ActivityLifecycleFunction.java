/*
 * Adapts one RxAppCompatActivity into an rx.Observable.Transformer. Each call passes the source
 * stream to RxAppCompatActivity.deliverWhenStarted with that activity, unless changeRedirect is
 * set and PatchProxy.isSupport accepts the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Per-activity transformer. Each incoming rx.Observable goes to RxAppCompatActivity.deliverWhenStarted together
 * with the held activity.
 */
public final class ActivityLifecycleFunction implements rx.Observable.Transformer {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Set once in the constructor, so every stream transformed here is tied to this same activity.
     */
    private final RxAppCompatActivity activity;

    ActivityLifecycleFunction(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object o) {
        // When changeRedirect is set and isSupport accepts, PatchProxy.accessDispatch supplies the
        // result; otherwise an argument that is not an rx.Observable throws ClassCastException.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 2503) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 2503) : RxAppCompatActivity.deliverWhenStarted(activity, (rx.Observable) o);
    }
}
