/*
 * Maps each ApiException through LoginFragment2.isCode101050 and returns its result boxed as
 * Object. getInstance returns the one shared instance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorMapperOne implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ErrorMapperOne instance = new ErrorMapperOne();

    private ErrorMapperOne() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A null obj passes the cast and reaches isCode101050 unchanged. Any other
        // non-ApiException fails here unless a patch for id 3340 handles the call.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3340)) ? LoginFragment2.isCode101050((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3340);
    }
}
