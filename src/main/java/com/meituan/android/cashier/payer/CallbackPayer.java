/*
 * Performs no payment step. Unless a patch takes over, pay just reports success to callback when
 * one is set, ignoring the activity and both parameters.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.android.cashier.callbacks.CashierCallback;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CallbackPayer extends Payer {

    public static ChangeQuickRedirect patchRedirect10;
    /**
     * Optional. When it is null, pay finishes with no observable effect.
     */
    public CashierCallback callback;

    public CallbackPayer() {
        super();
    }

    @Override
    public final void pay(Activity activity, DirectPayParams payparams, String params) {
        if (patchRedirect10 != null && PatchProxy.isSupport(new Object[]{activity, payparams, params}, this, patchRedirect10, false, 412)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, payparams, params}, this, patchRedirect10, false, 412);
            return;
        }
        if (callback != null)
            callback.onSuccess();
    }
}
