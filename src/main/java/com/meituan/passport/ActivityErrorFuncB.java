/*
 * Rx Func1 that maps each Throwable to the result of BindPhoneActivity.access$8800, called with
 * the activity captured at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityErrorFuncB implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;

    ActivityErrorFuncB(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // When patchRedirect is null the PatchProxy check is skipped, and the cast to Throwable
        // and the forward run directly.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3187)) ? BindPhoneActivity.access$8800(this.activity, (Throwable) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3187);
    }
}
