/*
 * Hands the union pay channel's info string, unparsed, to a new UnionPayResultHandler built on the
 * activity; payData is never read in this body.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.cashier.uppay.UnionPayResultHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UppayPayer extends Payer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 银联支付
     * @param activity context
     * @param payData 支付参数
     * @param info 其他参数
     */
    @Override
    public void pay(Activity activity, DirectPayParams payData, String info) {
        // When a redirect is installed and claims this method, PatchProxy receives all three
        // arguments and the body is skipped.
        if (changeQuickRedirect!=null && PatchProxy.isSupport(new Object[]{activity,payData, info},
                this, changeQuickRedirect, false, 423)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity,payData,info},
                    this, changeQuickRedirect, false, 423);
            return;
        }
        new UnionPayResultHandler(activity).sendResult(info);
    }
}
