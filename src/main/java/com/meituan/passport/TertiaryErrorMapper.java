/*
 * Stateless Func1 that maps each ApiException through the static BindPhoneActivity.access$6900 and
 * emits the result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TertiaryErrorMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final TertiaryErrorMapper instance = new TertiaryErrorMapper();

    private TertiaryErrorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // The input must be an ApiException. Other Throwable types fail the cast with
        // ClassCastException.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3248)) ? BindPhoneActivity.access$6900((ApiException) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3248);
    }
}
