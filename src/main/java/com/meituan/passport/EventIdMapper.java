/*
 * Forwards each rx.Notification to LoginTabFragment.mapEventId and returns its result unchanged,
 * so the mapping rule lives in that fragment rather than here.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless rx.Notification mapper reused through one eager instance.
 */
public final class EventIdMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final EventIdMapper instance = new EventIdMapper();

    private EventIdMapper() {
    }

    /**
     * Hands out the instance built during class initialization; the private constructor keeps
     * other classes from making another.
     */
    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2590)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2590);
        }
        // Non-rx.Notification input throws ClassCastException before mapEventId runs.
        return LoginTabFragment.mapEventId((rx.Notification) event);
    }
}
