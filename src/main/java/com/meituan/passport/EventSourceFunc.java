/*
 * Stateless Rx mapping function. It passes each rx.Notification to BindPhoneActivity.access$2900
 * and emits whatever that returns, and getInstance hands out one shared instance to every caller.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventSourceFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EventSourceFunc() {
    }

    /**
     * Created eagerly when the class loads. Because the constructor is private, this is the only
     * instance the class creates, so the function holds no per-use state.
     */
    private static final EventSourceFunc instance = new EventSourceFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object eventObservable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{eventObservable}, this, changeQuickRedirect, false, 3855)) {
            return PatchProxy.accessDispatch(new Object[]{eventObservable}, this, changeQuickRedirect, false, 3855);
        }
        // The argument must be an rx.Notification; any other type throws ClassCastException before
        // BindPhoneActivity is reached.
        return BindPhoneActivity.access$2900((rx.Notification) eventObservable);
    }
}
