/*
 * Maps an ApiException from an RxJava stream to whatever ApiErrorHost.access$3600 returns, unless
 * a loaded hotfix patch handles the call instead.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorMapperG implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ErrorMapperG INSTANCE = new ErrorMapperG();

    private ErrorMapperG() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Without a patch, a value that is neither null nor an ApiException throws
        // ClassCastException here, before ApiErrorHost is called. A patch receives it uncast.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3315)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3315)
                : ApiErrorHost.access$3600((ApiException) value);
    }
}
