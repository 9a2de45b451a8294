/*
 * Maps each ApiException through LoginFragment2.isCode101110. getInstance returns one instance
 * that holds no fields of its own.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorMapperThree implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final ErrorMapperThree instance = new ErrorMapperThree();

    private ErrorMapperThree() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A non-ApiException throws ClassCastException on the unpatched path. With a patch
        // accepting id 3535, obj is handed over uncast.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3535)) ? LoginFragment2.isCode101110((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3535);
    }
}
