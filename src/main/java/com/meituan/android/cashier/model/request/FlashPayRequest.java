/*
 * Form request to /cashier/flashpay, parsed as a PayPageGuide, carrying trade number, token and a
 * pay entry id.
 */
package com.meituan.android.cashier.model.request;

import com.meituan.android.cashier.model.bean.PayPageGuide;
import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class FlashPayRequest extends ParamsRequest<PayPageGuide> {

    /**
     * payentryId is put as given with no empty check, unlike the optional fields in
     * DispatcherRequest.
     */
    public FlashPayRequest(String tradeNo, String payToken, String payentryId) {
        ((FormRequest) this).params.put("tradeno", tradeNo);
        ((FormRequest) this).params.put("pay_token", payToken);
        ((FormRequest) this).params.put("payentry_id", payentryId);
    }

    @Override
    public final String getPath() {
        return "/cashier/flashpay";
    }
}
