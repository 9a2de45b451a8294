/*
 * Turns an ApiException emitted into an RxJava stream into the result of
 * LoginFragment.access$6200, unless a loaded hotfix patch handles the call instead.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiExceptionMapperI implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once at class load. The private constructor keeps it the only instance, and with no
     * instance fields one object can serve every caller.
     */
    private static final ApiExceptionMapperI INSTANCE = new ApiExceptionMapperI();

    private ApiExceptionMapperI() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3903)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3903)
                : LoginFragment.access$6200((ApiException) value);
    }
}
