/*
 * Rx Action1 that passes each emitted android.util.Pair, with the captured activity, to
 * BindPhoneActivity.access$7600.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PairDisplayAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;

    PairDisplayAction(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2633)) {
            // The Pair is cast without its element types, so the types of first and second are not
            // checked here. An item that is not a Pair fails with ClassCastException.
            BindPhoneActivity.access$7600(this.activity, (Pair) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 2633);
        }
    }
}
