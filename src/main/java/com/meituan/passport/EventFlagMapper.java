/*
 * Maps each rx.Notification to Boolean.TRUE when it carries an onNext value and to Boolean.FALSE
 * for onError or onCompleted, via one shared instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventFlagMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final EventFlagMapper instance = new EventFlagMapper();

    private EventFlagMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3281)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3281);
        }
        // Boolean.valueOf returns the cached TRUE or FALSE objects, so no new Boolean is allocated
        // per event.
        return Boolean.valueOf(((rx.Notification) event).isOnNext());
    }
}
