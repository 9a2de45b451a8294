/*
 * Stateless Rx mapping function. Each rx.Notification is passed to BindPhoneActivity.access$2800
 * and the returned value is emitted downstream, with getInstance sharing one instance among all
 * users.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LifecycleErrorFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LifecycleErrorFunc() {
    }

    /**
     * Built once when the class loads. The private constructor keeps this the only instance, so
     * concurrent users share no mutable state.
     */
    private static final LifecycleErrorFunc instance = new LifecycleErrorFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object eventObservable) {
        // PatchProxy answers instead when changeQuickRedirect is set and id 4307 is supported, and
        // the accessor is then never reached.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{eventObservable}, this, changeQuickRedirect, false, 4307)) {
            return PatchProxy.accessDispatch(new Object[]{eventObservable}, this, changeQuickRedirect, false, 4307);
        }
        // The argument must be an rx.Notification; any other type fails the cast with ClassCastException
        // here.
        return BindPhoneActivity.access$2800((rx.Notification) eventObservable);
    }
}
