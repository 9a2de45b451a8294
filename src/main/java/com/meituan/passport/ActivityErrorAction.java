/*
 * Rx Func1 that turns each emitted Throwable into whatever BindPhoneActivity.access$7100 returns
 * for the captured activity.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityErrorAction implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;

    ActivityErrorAction(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // PatchProxy.accessDispatch is used only when a patch is set and claims this call. Input
        // that is not a Throwable fails the cast.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3086)) ? BindPhoneActivity.access$7100(this.activity, (Throwable) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3086);
    }
}
