/*
 * Form request to /cashier/dispatcher, parsed as a CashierResponse. It always carries the trade
 * number and pay token, and adds installed-app and callback fields only when they hold a value.
 */
package com.meituan.android.cashier.model.request;

import android.text.TextUtils;

import com.meituan.android.cashier.model.bean.CashierResponse;
import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class DispatcherRequest extends ParamsRequest<CashierResponse> {

    public DispatcherRequest(String tradeNo, String payToken, String callbackUrl, int installedApps) {
        ((FormRequest) this).params.put("tradeno", tradeNo);
        ((FormRequest) this).params.put("pay_token", payToken);

        // A count of 0 or less omits the key. A count of 3 is sent as "3".
        if (installedApps > 0)
            ((FormRequest) this).params.put("installed_apps", String.valueOf(installedApps));
        // A null or empty callback URL leaves the key out entirely.
        if (!TextUtils.isEmpty(callbackUrl))
            ((FormRequest) this).params.put("callback_url", callbackUrl);
    }

    @Override
    public final String getPath() {
        return "/cashier/dispatcher";
    }
}
