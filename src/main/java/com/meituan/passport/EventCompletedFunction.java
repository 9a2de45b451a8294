package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Delegates to isTerminalEvent and selects the request events that should end the progress
 * indicator.
 */
public final class EventCompletedFunction implements rx.functions.e<rx.b, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final EventCompletedFunction instance = new EventCompletedFunction();

    private EventCompletedFunction() {
    }

    public static rx.functions.e<rx.b, Boolean> getInstance() {
        return instance;
    }

    @Override
    public Boolean call(final rx.b event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2405)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2405);
        }
        return ResetPasswordFragment.isTerminalEvent(event);
    }
}
