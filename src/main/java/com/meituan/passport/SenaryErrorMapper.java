/*
 * Stateless Func1 that feeds each ApiException to the static BindPhoneActivity.access$7400 and
 * emits its return value.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SenaryErrorMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final SenaryErrorMapper instance = new SenaryErrorMapper();

    private SenaryErrorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // The input has to be an ApiException, or the cast throws. A patch that claims this call
        // replaces the forward.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3597)) ? BindPhoneActivity.access$7400((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3597);
    }
}
