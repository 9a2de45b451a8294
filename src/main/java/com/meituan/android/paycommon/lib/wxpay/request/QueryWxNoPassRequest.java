/*
 * Request for /api/wallet/query-wxnopasspay; the constructor turns expectType into its decimal
 * string, so 2 is sent as "2", and the reply type is NoPassStatus.
 */
package com.meituan.android.paycommon.lib.wxpay.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.paycommon.lib.wxpay.bean.NoPassStatus;

public final class QueryWxNoPassRequest extends ParamsRequest<NoPassStatus> {
    public QueryWxNoPassRequest(int expectType) {
        super();
        params.put("expectType", expectType + "");
    }

    @Override
    public final String getPath() {
        return "/api/wallet/query-wxnopasspay";
    }
}
