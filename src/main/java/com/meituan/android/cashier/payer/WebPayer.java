/*
 * Web checkout. pay opens the shared web page activity with the trade number as id, an empty title
 * and the params string as the url.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WebPayer extends Payer {

    public static ChangeQuickRedirect patchRedirect8;

    public WebPayer() {
        super();
    }

    @Override
    public final void pay(Activity activity, DirectPayParams payparams, String params) {
        if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{activity, payparams, params}, this, patchRedirect8, false, 421)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, payparams, params}, this, patchRedirect8, false, 421);
            return;
        }
        // payparams must be non-null, since its tradeNo is read here.
        startWebPage(activity, payparams.tradeNo, "", params);
    }
}
