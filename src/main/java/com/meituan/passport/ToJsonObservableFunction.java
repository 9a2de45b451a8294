/*
 * Singleton Func1 that reports through Notification.isOnError whether each rx.Notification is an
 * error. When changeRedirect is set and PatchProxy.isSupport accepts, PatchProxy.accessDispatch
 * supplies the value instead. For example, an onError notification yields true, and an onNext or
 * onCompleted one yields false.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ToJsonObservableFunction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Built once; the private constructor keeps it the only instance getInstance returns.
     */
    private static final ToJsonObservableFunction instance = new ToJsonObservableFunction();

    private ToJsonObservableFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // The result is boxed into a Boolean. Input that is not an rx.Notification throws ClassCastException.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 3246) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 3246) : Boolean.valueOf(((rx.Notification) o).isOnError());
    }
}
