/*
 * Single-instance Rx mapper that routes each error, cast to ApiException, to
 * BindPhoneActivity.access$6200 and returns its result. The sibling error mappers share this
 * shape, but each calls its own accessor.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ExceptionFunc4 implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final ExceptionFunc4 INSTANCE = new ExceptionFunc4();

    private ExceptionFunc4() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object verifyCodeError) {
        // If a patch claims the call, its result is returned and the cast is skipped.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{verifyCodeError}, this, patchRedirect, false, 3047)) {
            return PatchProxy.accessDispatch(new Object[]{verifyCodeError}, this, patchRedirect, false, 3047);
        }
        return BindPhoneActivity.access$6200((ApiException) verifyCodeError);
    }
}
