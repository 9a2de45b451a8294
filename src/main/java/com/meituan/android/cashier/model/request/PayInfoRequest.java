/*
 * Applies the same optional-field rules as DispatcherRequest but takes its values from a
 * PayInfoParams. It targets /cashier/payinfo, parses an OrderInfo and opts out of fingerprint
 * sending.
 */
package com.meituan.android.cashier.model.request;

import android.text.TextUtils;

import com.meituan.android.cashier.model.bean.OrderInfo;
import com.meituan.android.cashier.model.params.PayInfoParams;
import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class PayInfoRequest extends ParamsRequest<OrderInfo> {
    public PayInfoRequest(PayInfoParams payInfoParams) {
        ((FormRequest) this).params.put("tradeno", payInfoParams.tradeNo);
        ((FormRequest) this).params.put("pay_token", payInfoParams.payToken);

        // installedApps of 0 or less omits the key. A value of 2 goes out as "2".
        if (payInfoParams.installedApps > 0)
            ((FormRequest) this).params.put("installed_apps", String.valueOf(payInfoParams.installedApps));
        if (!TextUtils.isEmpty(payInfoParams.callbackUrl))
            ((FormRequest) this).params.put("callback_url", payInfoParams.callbackUrl);
    }

    /**
     * Returns false so no fingerprint is sent with this request.
     */
    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/cashier/payinfo";
    }
}
