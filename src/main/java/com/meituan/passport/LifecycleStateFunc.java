/*
 * Stateless Rx mapping function. It gives each rx.Notification to BindPhoneActivity.access$2700
 * and emits what that returns, and getInstance exposes one shared instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LifecycleStateFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LifecycleStateFunc() {
    }

    /**
     * The only instance the class creates, built at class load and returned on every getInstance
     * call. There are no fields, so sharing it carries no state.
     */
    private static final LifecycleStateFunc instance = new LifecycleStateFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object eventObservable) {
        // With changeQuickRedirect set and id 3245 supported by PatchProxy, PatchProxy's result is
        // returned instead of the accessor's.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{eventObservable}, this, changeQuickRedirect, false, 3245)) {
            return PatchProxy.accessDispatch(new Object[]{eventObservable}, this, changeQuickRedirect, false, 3245);
        }
        // The argument must be an rx.Notification; any other type throws ClassCastException before the
        // accessor runs.
        return BindPhoneActivity.access$2700((rx.Notification) eventObservable);
    }
}
