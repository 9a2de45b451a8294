/*
 * Converts an ApiException from an RxJava stream into the result of LoginFragment.access$7100,
 * unless a loaded hotfix patch handles the call.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiExceptionMapperS implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once at class load and never replaced. The private constructor keeps it the sole
     * instance, and it holds no state, so every caller shares it.
     */
    private static final ApiExceptionMapperS INSTANCE = new ApiExceptionMapperS();

    private ApiExceptionMapperS() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 4114)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 4114)
                : LoginFragment.access$7100((ApiException) value);
    }
}
