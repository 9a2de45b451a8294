/*
 * Pulls the Throwable out of each rx.Notification through one shared instance; the result is the
 * error for onError notifications and null for onNext or onCompleted.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventBodyExtractor implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final EventBodyExtractor instance = new EventBodyExtractor();

    private EventBodyExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object measurement) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{measurement}, this, changeQuickRedirect, false, 3638)) {
            return PatchProxy.accessDispatch(new Object[]{measurement}, this, changeQuickRedirect, false, 3638);
        }
        // A null event throws NullPointerException once getThrowable is called.
        return ((rx.Notification) measurement).getThrowable();
    }
}
