/*
 * Maps an ApiException from an RxJava stream to whatever LoginFragment.access$6100 returns, unless
 * a loaded hotfix patch takes the call first.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiExceptionMapperH implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ApiExceptionMapperH INSTANCE = new ApiExceptionMapperH();

    private ApiExceptionMapperH() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Only the fallback branch casts. A non-null value of another type throws
        // ClassCastException there, null passes the cast, and a patch receives the value uncast.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2656)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2656)
                : LoginFragment.access$6100((ApiException) value);
    }
}
