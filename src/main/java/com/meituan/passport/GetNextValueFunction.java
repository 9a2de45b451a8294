/*
 * Shared Rx mapper that pulls the Throwable out of a Notification. The reset screen applies it
 * after filtering for ApiException errors, then casts the result to ApiException.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GetNextValueFunction implements rx.functions.Func1<rx.Notification, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final GetNextValueFunction instance = new GetNextValueFunction();

    private GetNextValueFunction() {
    }

    public static rx.functions.Func1<rx.Notification, Object> getInstance() {
        return instance;
    }

    @Override
    public Object call(final rx.Notification event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2992)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2992);
        }
        // For a next or completed notification getThrowable gives null, so this only makes sense
        // after an error filter.
        return event.getThrowable();
    }
}
