/*
 * Maps an ApiException in an RxJava stream to whatever LoginFragment.access$6800 returns, unless a
 * loaded hotfix patch takes over the call.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiExceptionMapperO implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ApiExceptionMapperO INSTANCE = new ApiExceptionMapperO();

    private ApiExceptionMapperO() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // The patch check and dispatch share one argument array, receiver and constant. Without a
        // patch, a value that is neither null nor an ApiException fails the cast.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2359)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2359)
                : LoginFragment.access$6800((ApiException) value);
    }
}
