/*
 * Paged form request to /cashier/cashticketlist whose reply is parsed as a HelpInfo.
 */
package com.meituan.android.cashier.model.request;

import com.meituan.android.cashier.model.bean.HelpInfo;
import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class CashTicketListRequest extends ParamsRequest<HelpInfo> {

    /**
     * offset and limit are sent as decimal strings. For example, offset 20 and limit 10 become
     * "20" and "10".
     */
    public CashTicketListRequest(String tradeNo, String payToken, int offset, int limit) {
        ((FormRequest) this).params.put("tradeno", tradeNo);
        ((FormRequest) this).params.put("pay_token", payToken);
        ((FormRequest) this).params.put("offset", "" + offset);
        ((FormRequest) this).params.put("limit", "" + limit);
    }

    @Override
    public final String getPath() {
        return "/cashier/cashticketlist";
    }

}
