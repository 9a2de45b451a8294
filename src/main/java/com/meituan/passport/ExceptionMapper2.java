/*
 * Maps each ApiException to the result of LoginTabFragment.apiErrorTip, through one shared
 * instance that needs no owner because the delegate is static.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionMapper2 implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final ExceptionMapper2 instance = new ExceptionMapper2();

    private ExceptionMapper2() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 3513)) {
            return PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 3513);
        }
        // The cast narrows to ApiException, so a plain Throwable or any other exception type
        // reaching this function throws ClassCastException.
        return LoginTabFragment.apiErrorTip((ApiException) e);
    }
}
