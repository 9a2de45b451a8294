/*
 * Singleton Func1 that casts each item to rx.Notification and returns what
 * RetrievePasswordFragment.createIoErrorDialog gives back. PatchProxy answers instead when
 * changeRedirect is non-null and isSupport accepts.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper that passes each rx.Notification value to RetrievePasswordFragment.createIoErrorDialog and
 * returns its result.
 */
public final class SessionEventFunction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * One shared instance; call keeps no state, so reusing it across subscriptions changes
     * nothing.
     */
    private static final SessionEventFunction instance = new SessionEventFunction();

    private SessionEventFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // Only the cast happens here, and an item that is not an rx.Notification throws
        // ClassCastException. What a given notification turns into is decided inside
        // createIoErrorDialog.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 3587) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 3587) : RetrievePasswordFragment.createIoErrorDialog((rx.Notification) o);
    }
}
