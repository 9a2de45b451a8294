/*
 * Converts an ApiException in an RxJava stream into the result of LoginFragment.access$6500,
 * unless a loaded hotfix patch takes the call.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiExceptionMapperL implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ApiExceptionMapperL INSTANCE = new ApiExceptionMapperL();

    private ApiExceptionMapperL() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // The cast runs only on the fallback path. A value that is neither null nor an
        // ApiException throws ClassCastException before LoginFragment is reached.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3876)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3876)
                : LoginFragment.access$6500((ApiException) value);
    }
}
