/*
 * Stateless Rx mapping function. Each ApiException goes to BindPhoneActivity.access$3100 and the
 * result is emitted unchanged, and getInstance shares one eagerly built instance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionCodeFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ExceptionCodeFunc() {
    }

    private static final ExceptionCodeFunc instance = new ExceptionCodeFunc();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object apiException) {
        // A set changeQuickRedirect that PatchProxy accepts for id 4166 replaces the body.
        // Otherwise the cast throws ClassCastException for any non-ApiException item, while null
        // passes through to the accessor.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, 4166)) {
            return PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, 4166);
        }
        return BindPhoneActivity.access$3100((ApiException) apiException);
    }
}
