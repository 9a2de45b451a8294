/*
 * Starts payment for a queried payment result. The result's pay type picks a Payer from
 * PayerRegistry, the payer is given the cashier callback it needs, and the result's URL is passed
 * to its pay call. For payer kinds that lock submission, it marks the shared SubmitGuard as
 * submitting before paying, so the caller can tell a submission is in progress. An unknown pay
 * type ends with a toast and no payment.
 */
package com.meituan.android.barcodecashier.utils;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.orderconfim.SubmitGuard;
import com.meituan.android.barcodecashier.push.entity.QueryPayResult;
import com.meituan.android.cashier.callbacks.CashierCallback;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.cashier.payer.AlipayPayer;
import com.meituan.android.cashier.payer.AlipaySdkPayer;
import com.meituan.android.cashier.payer.Payer;
import com.meituan.android.cashier.payer.PayerRegistry;
import com.meituan.android.cashier.payer.SubmitLockingPayer;
import com.meituan.android.cashier.payer.WxNpPayer;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayDispatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startPayment(final Activity context, final CashierCallback cashierCallback,
            final QueryPayResult result, final SubmitGuard submitHandler) {
        // When a redirect is installed and supports this call, the whole method is handed to
        // PatchProxy and nothing below runs.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, cashierCallback, result, submitHandler}, null, changeQuickRedirect, true, 6621)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, cashierCallback, result, submitHandler}, null, changeQuickRedirect, true, 6621);
            return;
        }
        // A null result ends silently, with no toast and no payer lookup.
        if (result == null) {
            return;
        }

        final String type = result.payType;
        final Payer payer = PayerRegistry.getPayer(type);
        if (payer == null) {
            ToastUtils.showToast((Context) context, (Object) Integer.valueOf(ResourceIds.StringIds.cashier__not_support_pay_type));
            return;
        }

        // The type checks are separate ifs, not else-if, so a payer that is an instance of more
        // than one of these classes gets every matching setup step.
        if (payer instanceof AlipayPayer) {
            ((AlipayPayer) payer).callback = cashierCallback;
        }

        // submitHandler may be null; then only the callback is set and no submitting flag is
        // raised.
        if (payer instanceof AlipaySdkPayer) {
            if (submitHandler != null) {
                submitHandler.submitting = true;
            }
            ((AlipaySdkPayer) payer).callback = cashierCallback;
        }

        if (payer instanceof SubmitLockingPayer) {
            if (submitHandler != null) {
                submitHandler.submitting = true;
            }
        }

        if (payer instanceof WxNpPayer) {
            ((WxNpPayer) payer).callback = cashierCallback;
        }

        // A freshly made DirectPayParams is passed on each call; the payer's target comes from
        // result.url.
        payer.pay(context, new DirectPayParams(), result.url);
    }
}
