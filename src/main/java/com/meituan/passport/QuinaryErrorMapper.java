/*
 * Stateless Func1 that turns each ApiException into the value from the static
 * BindPhoneActivity.access$7300.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QuinaryErrorMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final QuinaryErrorMapper instance = new QuinaryErrorMapper();

    private QuinaryErrorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // The cast requires an ApiException, and any other Throwable fails. With no patch
        // installed, the forward always runs.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2288)) ? BindPhoneActivity.access$7300((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 2288);
    }
}
