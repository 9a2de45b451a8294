/*
 * Stateless Rx mapping function that forwards each rx.Notification to
 * BindPhoneActivity.access$2600 and emits that accessor's result. The shared instance comes from
 * getInstance, because the constructor is private.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LifecycleEventFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LifecycleEventFunc() {
    }

    /**
     * Eagerly created single instance. The function keeps no fields, so reusing it across streams
     * is equivalent to creating new ones.
     */
    private static final LifecycleEventFunc instance = new LifecycleEventFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object sourceEventObservable) {
        // When changeQuickRedirect is non-null and PatchProxy supports id 3778, its dispatched
        // value is returned and the rest of the method is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{sourceEventObservable}, this, changeQuickRedirect, false, 3778)) {
            return PatchProxy.accessDispatch(new Object[]{sourceEventObservable}, this, changeQuickRedirect, false, 3778);
        }
        // The argument must be an rx.Notification; any other type throws ClassCastException before
        // BindPhoneActivity is reached.
        return BindPhoneActivity.access$2600((rx.Notification) sourceEventObservable);
    }
}
