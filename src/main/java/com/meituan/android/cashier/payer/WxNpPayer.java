/*
 * Defers the "wxnppay" channel to a CashierCallback: pay ignores its arguments and only calls
 * onWxNpPay on the callback set in the field below.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.android.cashier.callbacks.CashierCallback;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WxNpPayer extends Payer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * PayerRegistry holds one WxNpPayer, so this field is shared by every getPayer("wxnppay")
     * caller, and a later assignment replaces the earlier one.
     */
    public CashierCallback callback;

    /**
     * wxnppay支付，交由回调处理
     * @param activity  context
     * @param payData 支付参数
     * @param info 其他参数
     */
    @Override
    public void pay(Activity activity, DirectPayParams payData, String info) {
        if (changeQuickRedirect!=null && PatchProxy.isSupport(new Object[]{activity,payData, info}, this, changeQuickRedirect, false, 409)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity,payData,info}, this, changeQuickRedirect, false, 409);
            return;
        }
        // With no callback set, pay returns having done nothing.
        if ((callback != null)) {
            callback.onWxNpPay();
        }
    }
}
