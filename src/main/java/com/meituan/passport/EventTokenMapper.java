package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless mapper over rx.Notification events; the eager singleton is shared by all subscribers.
 */
public final class EventTokenMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final EventTokenMapper instance = new EventTokenMapper();

    private EventTokenMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 4215)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 4215);
        }
        // Non-rx.Notification input throws ClassCastException before mapEventToken runs.
        return LoginTabFragment.mapEventToken((rx.Notification) event);
    }
}
