/*
 * Stateless Func1 that maps each ApiException to the value returned by the static
 * BindPhoneActivity.access$7500.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SeptenaryErrorMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final SeptenaryErrorMapper instance = new SeptenaryErrorMapper();

    private SeptenaryErrorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // A Throwable that is not an ApiException fails the cast. The shared instance is reused by
        // every getInstance caller.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3632)) ? BindPhoneActivity.access$7500((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3632);
    }
}
