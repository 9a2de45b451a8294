/*
 * Request for the fixed path /api/wallet/disable-wxnopasspay, adding no parameters of its own and
 * typed to a DisableResult reply.
 */
package com.meituan.android.paycommon.lib.wxpay.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.paycommon.lib.wxpay.bean.DisableResult;

public final class DisableWxNoPassRequest extends ParamsRequest<DisableResult> {
    @Override
    public final String getPath() {
        return "/api/wallet/disable-wxnopasspay";
    }
}
