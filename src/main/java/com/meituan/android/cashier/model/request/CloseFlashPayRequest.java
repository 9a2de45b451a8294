/*
 * Posts a trade number and pay token to /cashier/closeflashpay. The response is typed as Object,
 * so callers get no specific bean.
 */
package com.meituan.android.cashier.model.request;

import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class CloseFlashPayRequest extends ParamsRequest<Object> {
    public CloseFlashPayRequest(String tradeNo, String payToken) {
        ((FormRequest) this).params.put("tradeno", tradeNo);
        ((FormRequest) this).params.put("pay_token", payToken);
    }

    @Override
    public final String getPath() {
        return "/cashier/closeflashpay";
    }

}
