/*
 * Stateless Rx Func1, shared through getInstance, that casts each item to ApiException and returns
 * whatever ResetPasswordFragment.apiErrorTip makes of it.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ApiExceptionMapper implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final ApiExceptionMapper INSTANCE = new ApiExceptionMapper();

    private ApiExceptionMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object exception) {
        // If PatchProxy reports a patch for this method, the patch supplies the result. Otherwise
        // an item that is not an ApiException throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{exception}, this, quickRedirect, false, 3038) ? PatchProxy.accessDispatch(new Object[]{exception}, this, quickRedirect, false, 3038) : ResetPasswordFragment.apiErrorTip((ApiException) exception);
    }
}
