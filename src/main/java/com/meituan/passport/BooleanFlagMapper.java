/*
 * Maps each rx.Notification to Boolean.TRUE for onNext and Boolean.FALSE for onError or
 * onCompleted, reusing one instance built when the class loads.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanFlagMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final BooleanFlagMapper instance = new BooleanFlagMapper();

    private BooleanFlagMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object event) {
        // The patch path runs only when a patch is installed and accepts these arguments;
        // otherwise the cast below runs.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3542)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3542);
        }
        return Boolean.valueOf(((rx.Notification) event).isOnNext());
    }
}
