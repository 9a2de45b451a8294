/*
 * Shared Rx mapper that extracts the Throwable from an error Notification. The reset screen
 * applies it to failures that are not ApiException and turns the result into a generic error
 * dialog.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GetValueFunction implements rx.functions.Func1<rx.Notification, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final GetValueFunction instance = new GetValueFunction();

    private GetValueFunction() {
    }

    public static rx.functions.Func1<rx.Notification, Object> getInstance() {
        return instance;
    }

    @Override
    public Object call(final rx.Notification event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3251)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3251);
        }
        // Callers filter for error events first, since other notification kinds carry no
        // throwable.
        return event.getThrowable();
    }
}
