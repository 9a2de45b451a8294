/*
 * Rx Action1 that reacts to each Void emission by calling BindPhoneActivity.access$2200 with the
 * captured activity; the item itself carries no data.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityVoidAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;

    ActivityVoidAction(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // The only value a Void can hold is null, so a null is forwarded. Any non-Void object
        // fails the cast. An installed patch takes over the call instead.
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3897)) {
            BindPhoneActivity.access$2200(this.activity, (Void) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 3897);
        }
    }
}
