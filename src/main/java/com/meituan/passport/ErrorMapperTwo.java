/*
 * Maps each ApiException through LoginFragment2.isCode101005. The private constructor and
 * getInstance keep a single shared instance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorMapperTwo implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ErrorMapperTwo instance = new ErrorMapperTwo();

    private ErrorMapperTwo() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A null obj passes the cast and reaches isCode101005. Only the patched branch, for id
        // 4115, avoids the ApiException cast.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4115)) ? LoginFragment2.isCode101005((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 4115);
    }
}
