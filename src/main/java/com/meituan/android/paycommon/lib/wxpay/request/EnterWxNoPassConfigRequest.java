/*
 * Request for /api/wallet/enter-wxnopasspay-config whose constructor puts the caller's imsi string
 * into the inherited params map; the reply type is EnterConfigResult.
 */
package com.meituan.android.paycommon.lib.wxpay.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.paycommon.lib.wxpay.bean.EnterConfigResult;

public final class EnterWxNoPassConfigRequest extends ParamsRequest<EnterConfigResult> {
    public EnterWxNoPassConfigRequest(String imsi) {
        super();
        params.put("imsi", imsi);
    }

    @Override
    public final String getPath() {
        return "/api/wallet/enter-wxnopasspay-config";
    }
}
