/*
 * Form request that posts a trade number and pay token to /cashier/banklist and parses the reply
 * as a BankListInfo.
 */
package com.meituan.android.cashier.model.request;

import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.pay.model.bean.BankListInfo;

public final class BankListRequest extends ParamsRequest<BankListInfo> {

    public BankListRequest(String tradeNo, String payToken) {
        ((FormRequest) this).params.put("tradeno", tradeNo);
        ((FormRequest) this).params.put("pay_token", payToken);
    }

    /**
     * Returns false to opt this request out of fingerprint sending.
     */
    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/cashier/banklist";
    }
}
