/*
 * Maps an ApiException from an RxJava stream to whatever LoginFragment.access$5300 returns, unless
 * a loaded hotfix patch takes over the call.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiExceptionMapperV implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ApiExceptionMapperV INSTANCE = new ApiExceptionMapperV();

    private ApiExceptionMapperV() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // The cast sits only on the fallback path. Null passes it, while any other
        // non-ApiException type throws ClassCastException before LoginFragment is reached.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 4052)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 4052)
                : LoginFragment.access$5300((ApiException) value);
    }
}
