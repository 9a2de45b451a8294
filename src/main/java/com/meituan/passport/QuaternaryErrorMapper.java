/*
 * Stateless Func1 that passes each ApiException to the static BindPhoneActivity.access$7000 and
 * emits whatever it returns.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QuaternaryErrorMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final QuaternaryErrorMapper instance = new QuaternaryErrorMapper();

    private QuaternaryErrorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // Only ApiException input is accepted. Other exception types throw ClassCastException, and
        // the single shared instance serves all callers.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2434)) ? BindPhoneActivity.access$7000((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 2434);
    }
}
