/*
 * Form request to /cashier/limitguidewxnpopen whose reply is parsed as a Boolean.
 */
package com.meituan.android.cashier.model.request;

import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class LimitGuideWxnpOpenRequest extends ParamsRequest<Boolean> {

    /**
     * cashierType is sent under the key "type" as a decimal string.
     */
    public LimitGuideWxnpOpenRequest(String tradeNo, String payToken, int cashierType) {
        ((FormRequest) this).params.put("pay_token", payToken);
        ((FormRequest) this).params.put("tradeno", tradeNo);
        ((FormRequest) this).params.put("type", String.valueOf(cashierType));
    }

    @Override
    public final String getPath() {
        return "/cashier/limitguidewxnpopen";
    }
}
