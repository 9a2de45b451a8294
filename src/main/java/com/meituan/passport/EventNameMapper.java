/*
 * Maps each rx.Notification to the value LoginTabFragment.mapEventName derives from it, through
 * one eagerly built instance returned by getInstance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventNameMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final EventNameMapper instance = new EventNameMapper();

    private EventNameMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object event) {
        // When an installed patch accepts these arguments it supplies the return value instead, so
        // mapEventName is not called on that path.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3185)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3185);
        }
        // The cast to rx.Notification fails with ClassCastException for other types.
        return LoginTabFragment.mapEventName((rx.Notification) event);
    }
}
