/*
 * Turns an ApiException from an RxJava stream into the result of LoginFragment.access$6700, unless
 * a loaded hotfix patch takes the call.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiExceptionMapperN implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ApiExceptionMapperN INSTANCE = new ApiExceptionMapperN();

    private ApiExceptionMapperN() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Only the fallback casts, so a non-null value that is not an ApiException throws
        // ClassCastException here. Null passes the cast, and a patch gets the raw value.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3633)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3633)
                : LoginFragment.access$6700((ApiException) value);
    }
}
