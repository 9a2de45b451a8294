/*
 * Holds two stateless helpers for the cashier. One opens the traditional cashier screen through an
 * in-app deep link. The other reports as a bit mask which third-party payment apps are usable.
 */
package com.meituan.android.cashier.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.cashier.alipay.AlipayInstallChecker;
import com.meituan.android.cashier.model.bean.OrderInfo;
import com.meituan.android.cashier.qqpay.QQPayApiFactory;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.config.PayConfigHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class CashierUtils {
    private CashierUtils() {
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跳转到传统收银台
     */
    public static void jumpToTraditionCashier(Activity activity, String tradeNumber, String payToken, String callbackUrl, String extraData,
                                              OrderInfo traditionInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, tradeNumber, payToken, callbackUrl, extraData, traditionInfo}, null, changeQuickRedirect, true, 424)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, tradeNumber, payToken, callbackUrl, extraData, traditionInfo}, null, changeQuickRedirect, true, 424);
            return;
        }
        EventTracker.logEncodedEvent("CashierUtils", "jumpToTraditionCashier", "跳转到传统收银台");
        Uri.Builder builder = Uri.parse("meituanpayment://cashier/tradition").buildUpon();
        builder.appendQueryParameter("trade_number", tradeNumber);
        builder.appendQueryParameter("pay_token", payToken);
        // The optional parameters are appended only when non-empty.
        if (!TextUtils.isEmpty(extraData)) {
            builder.appendQueryParameter("extra_data", extraData);
        }
        if (!TextUtils.isEmpty(callbackUrl)) {
            builder.appendQueryParameter("callback_url", callbackUrl);
        }
        Uri uri = builder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (traditionInfo != null) {
            intent.putExtra("tradition_info", traditionInfo);
        }
        // Limiting the intent to this app's package keeps the deep link from resolving to another
        // app.
        intent.setPackage(activity.getPackageName());
        // Without a callback URL the caller stays open and gets the outcome in onActivityResult
        // with request code 20. With one, the caller finishes right after launching.
        if (TextUtils.isEmpty(callbackUrl)) {
            activity.startActivityForResult(intent, 20);
        } else {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * 获取已安装可用的第三方支付方式，按位标记
     */
    public static int getAvailablePayMethods(Context context) {
        // 支付宝快捷支付
        int payMethods = 1;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 426)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 426);
        }

        // Setting payMethods to 0 clears bit 0x1 only because no other bit has been set yet, so
        // this test has to stay first.
        boolean isAlipayInstalled = new AlipayInstallChecker(context).isInstalled();
        if (!isAlipayInstalled) {
            payMethods = 0;
        }
        // 微信支付
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, PayConfigHolder.getProvider().getWechatAppId());
        // Bit 0x2 needs WeChat to be installed and to report an API level at or above the fixed
        // threshold.
        boolean isWeixinInstalled = wxApi.isWXAppInstalled();
        // 微信支付Pay API版本
        if (isWeixinInstalled && wxApi.getWXAppSupportAPI() >= 0x22000001) {
            payMethods |= 0x2;
        }
        // QQ钱包
        com.tencent.mobileqq.openpay.api.a_2 qqApi = QQPayApiFactory.createApi(context, "");
        // Bit 0x10 needs a non-null API object and both a() and a("pay") to return true; a null
        // from the factory just leaves the bit clear.
        boolean isQQInstalled = qqApi != null && qqApi.a() && qqApi.a("pay");
        if (isQQInstalled) {
            payMethods |= 0x10;
        }
        // Example: with Alipay and QQ present and WeChat absent the result is 0x1 | 0x10 = 0x11
        // (17); with only WeChat it is 0x2.
        return payMethods;
    }
}
