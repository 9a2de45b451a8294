/*
 * Stateless Func1 that maps each ApiException through the static BindPhoneActivity.access$6700 and
 * emits the result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PrimaryErrorMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final PrimaryErrorMapper instance = new PrimaryErrorMapper();

    private PrimaryErrorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // The input must be an ApiException. Any other Throwable fails the cast with
        // ClassCastException, so an upstream carrying other error types fails here.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2307)) ? BindPhoneActivity.access$6700((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 2307);
    }
}
