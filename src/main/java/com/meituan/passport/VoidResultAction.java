/*
 * Rx action that, for each emitted value cast to Void, calls BindPhoneActivity.access$5400 with
 * the activity held since construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class VoidResultAction implements Action1 {

    public static ChangeQuickRedirect patchRedirect;

    private final BindPhoneActivity activity;

    VoidResultAction(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object result) {
        // A claiming patch runs in place of the accessor, and the method returns early.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 4164)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, patchRedirect, false, 4164);
            return;
        }
        BindPhoneActivity.access$5400(activity, (Void) result);
    }
}
