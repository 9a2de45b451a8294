/*
 * Stateless Func1 that maps each ApiException through the static BindPhoneActivity.access$6800 to
 * its result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondaryErrorMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final SecondaryErrorMapper instance = new SecondaryErrorMapper();

    private SecondaryErrorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // Non-ApiException input throws ClassCastException. When patchRedirect is unset,
        // PatchProxy is not consulted.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3882)) ? BindPhoneActivity.access$6800((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3882);
    }
}
