/*
 * Pays through the QQ wallet SDK: pay parses the channel's JSON info into a QqPayInfo, builds an
 * SDK api object for its appId and an SDK request from the parsed fields, and submits the request
 * only after canPay passes. Each failing stage ends the call, either quietly or with a toast, and
 * nothing is returned to the caller. Every method first defers to PatchProxy when a redirect is
 * installed and claims it.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.cashier.qqpay.QQPayApiFactory;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QqPayer extends Payer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跳转qq钱包sdk
     * @param activity context
     * @param payData 支付参数
     * @param info 其他参数
     */
    @Override
    public void pay(Activity activity, DirectPayParams payData, String info) {
        if (changeQuickRedirect!=null && PatchProxy.isSupport(new Object[]{
                activity,payData,info}, this, changeQuickRedirect, false, 402)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity,payData,info}, this, changeQuickRedirect, false, 402);
            return;
        }
        // A null result, such as from a null info string, ends the call with no toast, while
        // malformed JSON makes Gson throw out of pay.
        QqPayInfo qqPayInfo = QqPayer.resolvePayInfo(info);
        if (qqPayInfo == null) {
            return;
        }
        com.tencent.mobileqq.openpay.api.a_2 api = QQPayApiFactory.createApi(activity.getApplicationContext(),
                qqPayInfo.appId);
        com.tencent.mobileqq.openpay.data.pay.a_2 data = QqPayer.generatePayData(qqPayInfo, activity.getApplicationContext());
        // If the factory returns null for this appId, the payment silently does nothing.
        if(data!=null && api != null) {
            boolean canPay = QqPayer.canPay(api,activity);
            if (canPay) {
                // Only when data.b() returns true is the request handed to api.a; otherwise the
                // user sees the QQ pay-fail toast.
                if (data.b()) {
                    api.a(data);
                } else {
                    ToastUtils.showToast(activity,(Object) activity.getString(R.string.cashier__qq__pay_fail), true);
                }
            }
        }
    }

    /**
     * Checks api.a() first and api.a("pay") second, returning false at the first that fails; each
     * failure shows a toast and logs a "payer exception" event for "qqapppay" only when activity
     * is non-null, so a null activity still gets false, just silently.
     */
    public static boolean canPay(com.tencent.mobileqq.openpay.api.a_2 api,Activity activity) {
        if (changeQuickRedirect!=null && PatchProxy.isSupport(new Object[]{api,activity}, null, changeQuickRedirect, true, 403)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{api,activity}, null, changeQuickRedirect, true, 403);
        }
        if (!api.a()) {//判断QQ是否安装
            if(activity != null) {
                ToastUtils.showToast(activity, (Object) activity.getString(
                        R.string.cashier__qq__not_installed), true);
                EventTracker.logEvent2("payer exception", "qqapppay", activity.getString(
                        R.string.cashier__qq__not_installed));
            }
            return false;
        } else if (!api.a("pay")) {//判断版本是否支持api
            if(activity != null) {
                ToastUtils.showToast(activity,(Object) activity.getString(
                        R.string.cashier__qq__not_supported), true);
                EventTracker.logEvent2("payer exception", "qqapppay", activity.getString(
                        R.string.cashier__qq__not_supported));
            }
            return false;
        }
        return true;
    }

    /**
     * Copies the parsed fields onto a new SDK request and returns null only for null input.
     */
    public static com.tencent.mobileqq.openpay.data.pay.a_2 generatePayData(QqPayInfo qqPayInfo, Context context) {
        if (changeQuickRedirect!=null && PatchProxy.isSupport(new Object[]{qqPayInfo,context}, null, changeQuickRedirect, true, 405)) {
            return (com.tencent.mobileqq.openpay.data.pay.a_2) PatchProxy.
                    accessDispatch(new Object[]{qqPayInfo,context}, null, changeQuickRedirect, true, 405);
        }
        if(qqPayInfo==null) {
            return null;
        }
        com.tencent.mobileqq.openpay.data.pay.a_2 data = new com.tencent.mobileqq.openpay.data.pay.a_2();
        data.a = qqPayInfo.appId;
        data.j = qqPayInfo.bargainorId;
        data.i = qqPayInfo.tokenId;
        data.l = qqPayInfo.nonce;
        data.k = qqPayInfo.timeStamp;
        // pubAcc and pubAccType become "" when absent, while the other strings stay null and a
        // missing timeStamp stays 0.
        data.g = qqPayInfo.pubAcc == null?"":qqPayInfo.pubAcc;
        data.h = qqPayInfo.pubAccType==null?"":qqPayInfo.pubAccType;
        data.n = qqPayInfo.packageValue;
        data.m = qqPayInfo.sign;
        data.e = qqPayInfo.extraData;
        // Appends a fixed suffix to the host package, so "com.example.app" gives
        // "com.example.app.qqapppay".
        data.f = context.getPackageName() + ".qqapppay";
        return data;
    }

    public static QqPayInfo resolvePayInfo(String info) {
        if (changeQuickRedirect!=null && PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, 404)) {
            return (QqPayInfo) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, 404);
        }
        Gson gson = new Gson();
        return gson.fromJson(info, QqPayInfo.class);
    }

    /**
     * Gson fills these by matching JSON keys to the exact field names, so a differently spelled
     * key leaves its field at null or 0.
     */
    public static class QqPayInfo {
        String appId;
        String nonce;
        String bargainorId;

        String tokenId;
        String extraData;
        String pubAcc;
        String pubAccType;
        long timeStamp;
        String packageValue;
        String sign;
    }
}
