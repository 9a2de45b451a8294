/*
 * Turns each rx.Notification into whatever LoginTabFragment.isApiError returns, using one instance
 * created at class load and handed out by getInstance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventCodeMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built during class initialization, so getInstance needs no locking and always returns this
     * same object.
     */
    private static final EventCodeMapper instance = new EventCodeMapper();

    private EventCodeMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2393)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2393);
        }
        return LoginTabFragment.isApiError((rx.Notification) event);
    }
}
