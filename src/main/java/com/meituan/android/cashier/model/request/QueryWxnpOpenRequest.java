/*
 * Form request to /cashier/querywxnpopen, parsed as a NoPassStatus, with an optional source tag.
 */
package com.meituan.android.cashier.model.request;

import android.text.TextUtils;

import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.paycommon.lib.wxpay.bean.NoPassStatus;

public final class QueryWxnpOpenRequest extends ParamsRequest<NoPassStatus> {

    public QueryWxnpOpenRequest(String tradeNo, String payToken, String source) {
        ((FormRequest) this).params.put("tradeno", tradeNo);
        ((FormRequest) this).params.put("pay_token", payToken);
        // source is sent as nb_source only when non-empty. A null or empty source sends no key.
        if (!TextUtils.isEmpty(source))
            ((FormRequest) this).params.put("nb_source", source);
    }

    @Override
    public final String getPath() {
        return "/cashier/querywxnpopen";
    }
}
