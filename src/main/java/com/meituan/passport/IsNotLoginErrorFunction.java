/*
 * Shared Rx filter that accepts error Notifications whose Throwable is not an ApiException, via
 * ResetPasswordFragment.isOtherError. It is the complement of the ApiException filter among error
 * events.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IsNotLoginErrorFunction implements rx.functions.Func1<rx.Notification, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final IsNotLoginErrorFunction instance = new IsNotLoginErrorFunction();

    private IsNotLoginErrorFunction() {
    }

    public static rx.functions.Func1<rx.Notification, Boolean> getInstance() {
        return instance;
    }

    @Override
    public Boolean call(final rx.Notification event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3316)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3316);
        }
        // Next and completed notifications are rejected, so only failures reach the clock-error or
        // io-error tip.
        return ResetPasswordFragment.isOtherError(event);
    }
}
