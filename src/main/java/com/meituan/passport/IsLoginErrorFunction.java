/*
 * Shared Rx filter that accepts a Notification only when it is an error whose Throwable is an
 * ApiException, delegating to ResetPasswordFragment.isApiError. It routes server-reported reset
 * failures both to a message dialog and to the field-clearing path.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IsLoginErrorFunction implements rx.functions.Func1<rx.Notification, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds no state, so one instance serves every stream that uses it.
     */
    private static final IsLoginErrorFunction instance = new IsLoginErrorFunction();

    private IsLoginErrorFunction() {
    }

    public static rx.functions.Func1<rx.Notification, Boolean> getInstance() {
        return instance;
    }

    @Override
    public Boolean call(final rx.Notification event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2993)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2993);
        }
        return ResetPasswordFragment.isApiError(event);
    }
}
