/*
 * Rx Func1 that maps each Throwable, with the captured BindPhoneActivity, to the value
 * BindPhoneActivity.access$8400 returns.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityErrorFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * This is set once in the constructor and passed on every call, so the function keeps a strong
     * reference to the activity for as long as the function is held.
     */
    private final BindPhoneActivity activity;

    ActivityErrorFunc(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3056)) ? BindPhoneActivity.access$8400(this.activity, (Throwable) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3056);
    }
}
