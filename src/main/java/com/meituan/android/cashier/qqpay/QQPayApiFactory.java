/*
 * Builds the payment API object from the caller's application context and keeps the latest result
 * in a static field that QQPayCallbackActivity reads in onCreate. createApi therefore has to run
 * before that activity starts; otherwise the activity finishes at once.
 */
package com.meituan.android.cashier.qqpay;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mobileqq.openpay.api.c;

public final class QQPayApiFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with QQPayCallbackActivity. Every createApi call with a non-null context overwrites
     * it, and it becomes null when the application context is null or the app id is empty.
     */
    static com.tencent.mobileqq.openpay.api.a_2 qqPayApi;

    private QQPayApiFactory() {
    }

    public static com.tencent.mobileqq.openpay.api.a_2 createApi(Context context, String qqAppId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, qqAppId}, null, changeQuickRedirect, true, 18)) {
            return (com.tencent.mobileqq.openpay.api.a_2) PatchProxy.accessDispatch(new Object[]{context, qqAppId}, null,changeQuickRedirect, true, 18);
        }
        if (context != null) {
            com.tencent.mobileqq.openpay.api.a_2 api = null;
            Context applicationContext = context.getApplicationContext();
            // the app id is only checked for presence, it is not passed on
            if (applicationContext != null && !TextUtils.isEmpty(qqAppId)) {
                api = new c(applicationContext);
            }
            qqPayApi = api;
            return api;
        }
        return null;
    }
}
