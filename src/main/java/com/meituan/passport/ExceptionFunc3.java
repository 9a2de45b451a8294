/*
 * Stateless, single-instance Rx mapper that casts each error to ApiException and returns
 * BindPhoneActivity.access$6100's result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ExceptionFunc3 implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final ExceptionFunc3 INSTANCE = new ExceptionFunc3();

    private ExceptionFunc3() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object verifyCodeError) {
        // A claiming patch returns its own result here. Without one, any Throwable that is not an
        // ApiException makes the cast below throw ClassCastException.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{verifyCodeError}, this, patchRedirect, false, 2665)) {
            return PatchProxy.accessDispatch(new Object[]{verifyCodeError}, this, patchRedirect, false, 2665);
        }
        return BindPhoneActivity.access$6100((ApiException) verifyCodeError);
    }
}
