/*
 * Returns the Throwable carried by each rx.Notification, or null when the notification is onNext
 * or onCompleted, using one instance made at class load.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventValueExtractor2 implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final EventValueExtractor2 instance = new EventValueExtractor2();

    private EventValueExtractor2() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3268)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3268);
        }
        // Input that is not a Notification throws ClassCastException; a null event throws
        // NullPointerException.
        return ((rx.Notification) event).getThrowable();
    }
}
