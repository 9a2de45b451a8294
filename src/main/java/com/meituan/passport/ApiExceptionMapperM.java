/*
 * Maps an ApiException emitted by an RxJava stream to what LoginFragment.access$6600 returns,
 * unless a loaded hotfix patch handles the call instead.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiExceptionMapperM implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one shared instance, built at class load. It holds no per-instance state, so getInstance
     * can hand it to any number of streams.
     */
    private static final ApiExceptionMapperM INSTANCE = new ApiExceptionMapperM();

    private ApiExceptionMapperM() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3835)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3835)
                : LoginFragment.access$6600((ApiException) value);
    }
}
