/*
 * Single-instance Rx mapper that unwraps an rx.Notification to its Throwable without calling into
 * any activity.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class EventPayloadExtractor implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final EventPayloadExtractor INSTANCE = new EventPayloadExtractor();

    private EventPayloadExtractor() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object resultEvent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{resultEvent}, this, patchRedirect, false, 2994)) {
            return PatchProxy.accessDispatch(new Object[]{resultEvent}, this, patchRedirect, false, 2994);
        }
        // getThrowable is null for onNext and onCompleted notifications, so only error events
        // yield a non-null value. A null input throws NullPointerException.
        return ((rx.Notification) resultEvent).getThrowable();
    }
}
