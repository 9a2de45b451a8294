/*
 * Turns an ApiException in an RxJava stream into the result of LoginFragment.access$7300, unless a
 * loaded hotfix patch handles the call instead.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiExceptionMapperU implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ApiExceptionMapperU INSTANCE = new ApiExceptionMapperU();

    private ApiExceptionMapperU() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // A value that is neither null nor an ApiException throws ClassCastException before
        // LoginFragment runs. A supporting patch receives the value uncast and skips that cast.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2397)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2397)
                : LoginFragment.access$7300((ApiException) value);
    }
}
