/*
 * Opens a web pay page for the "biztpay" channel by handing the order's trade number and the raw
 * info string to the inherited startWebPage.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BizTPayer extends Payer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打开biztpay支付页面
     * @param activity  context
     * @param payData 支付参数
     * @param info 其他参数
     */
    @Override
    public void pay(Activity activity, DirectPayParams payData, String info) {
        // When a redirect is installed and claims this method, PatchProxy runs in its place and
        // the body below is skipped.
        if (changeQuickRedirect!=null && PatchProxy.isSupport(new Object[]{activity,payData, info}, this, changeQuickRedirect, false, 422)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity,payData,info}, this, changeQuickRedirect, false, 422);
            return;
        }
        // payData must not be null here, and the second argument is always an empty string.
        startWebPage(activity, payData.tradeNo,"", info);
    }
}
