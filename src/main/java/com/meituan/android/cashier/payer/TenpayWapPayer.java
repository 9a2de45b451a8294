/*
 * Starts a web payment for the "tenpaywap" channel by passing the trade number, an empty string
 * and the raw info to the inherited startWebPage.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TenpayWapPayer extends Payer {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void pay(Activity activity, DirectPayParams payData, String info) {
        // A claiming PatchProxy redirect runs in place of the body below.
        if (changeQuickRedirect!=null && PatchProxy.isSupport(new Object[]{activity,payData, info}, this, changeQuickRedirect, false, 407)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity,payData,info}, this, changeQuickRedirect, false, 407);
            return;
        }
        startWebPage(activity,payData.tradeNo,"", info);
    }
}
