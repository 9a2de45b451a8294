package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Delegates to isOtherError. True only when b() holds and b_3 is not an ApiException.
 */
public final class IsNotLoginErrorFunction implements rx.functions.e<rx.b, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final IsNotLoginErrorFunction instance = new IsNotLoginErrorFunction();

    private IsNotLoginErrorFunction() {
    }

    public static rx.functions.e<rx.b, Boolean> getInstance() {
        return instance;
    }

    @Override
    public Boolean call(final rx.b event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3316)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3316);
        }
        return ResetPasswordFragment.isOtherError(event);
    }
}
