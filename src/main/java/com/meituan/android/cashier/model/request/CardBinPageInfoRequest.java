/*
 * Form request that posts a trade number, pay token and amount to /cashier/cardbinpageinfo and
 * parses the reply as a CashierPageInfo.
 */
package com.meituan.android.cashier.model.request;

import com.meituan.android.cashier.model.bean.CashierPageInfo;
import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.pay.utils.StringHelper;

public final class CardBinPageInfoRequest extends ParamsRequest<CashierPageInfo> {

    /**
     * The fee goes out as out_money in the text form StringHelper.formatDecimal produces, not as
     * Double.toString output.
     */
    public CardBinPageInfoRequest(String tradeNo, String payToken, double fee) {
        ((FormRequest) this).params.put("tradeno", tradeNo);
        ((FormRequest) this).params.put("pay_token", payToken);
        ((FormRequest) this).params.put("out_money", StringHelper.formatDecimal(fee));
    }

    @Override
    public final String getPath() {
        return "/cashier/cardbinpageinfo";
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

}
