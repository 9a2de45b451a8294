/*
 * Maps each rx.Notification to the result of LoginTabFragment.mapEventState through one shared
 * instance; no state is kept between calls.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventStateMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once at class load; getInstance returns this object on every call.
     */
    private static final EventStateMapper instance = new EventStateMapper();

    private EventStateMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object event) {
        // When the patch applies, its return value replaces the one from mapEventState.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3840)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3840);
        }
        // Input must be an rx.Notification; the result is whatever mapEventState returns.
        return LoginTabFragment.mapEventState((rx.Notification) event);
    }
}
