/*
 * Opens the in-app PayActivity with the order string as its "orderInfo" extra, using request code
 * 13. The outcome arrives in the calling activity's onActivityResult, not through a callback.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NativePayer extends Payer {

    public static ChangeQuickRedirect patchRedirect11;

    public NativePayer() {
        super();
    }

    @Override
    public final void pay(Activity activity, DirectPayParams payparams, String params) {
        if (patchRedirect11 != null && PatchProxy.isSupport(new Object[]{activity, payparams, params}, this, patchRedirect11, false, 411)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, payparams, params}, this, patchRedirect11, false, 411);
            return;
        }
        Intent intent = new Intent(activity, PayActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing PayActivity in the task and closes
        // activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderInfo", params);
        activity.startActivityForResult(intent, 13);
    }
}
