/*
 * Forwards each rx.Notification to LoginTabFragment.isOtherError and returns that result as the
 * mapped value.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless rx.Notification mapper; the one eager instance is reused across every subscription.
 */
public final class EventKeyMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final EventKeyMapper instance = new EventKeyMapper();

    private EventKeyMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object event) {
        // The patched path returns the patch's value directly, skipping both the cast and the
        // delegate.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2640)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2640);
        }
        // The cast accepts only rx.Notification or null; other inputs throw ClassCastException
        // before isOtherError runs.
        return LoginTabFragment.isOtherError((rx.Notification) event);
    }
}
