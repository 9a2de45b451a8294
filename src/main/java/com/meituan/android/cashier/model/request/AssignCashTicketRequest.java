/*
 * Form request that posts a trade number and pay token to /cashier/assigncashticket and parses the
 * reply as a PayResult.
 */
package com.meituan.android.cashier.model.request;

import com.meituan.android.cashier.model.bean.PayResult;
import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class AssignCashTicketRequest extends ParamsRequest<PayResult> {

    public AssignCashTicketRequest(String tradeNo, String payToken) {
        ((FormRequest) this).params.put("tradeno", tradeNo);
        ((FormRequest) this).params.put("pay_token", payToken);
    }

    @Override
    public final String getPath() {
        return "/cashier/assigncashticket";
    }

    /**
     * Returns false to opt this request out of fingerprint sending.
     */
    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }
}
