/*
 * Builds a parameterless call to /api/wallet/precharge without a device fingerprint; its reply is
 * parsed as PrechargeResponse.
 */
package com.meituan.android.wallet.voucher.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class PrechargeRequest extends ParamsRequest<PrechargeResponse> {
    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/api/wallet/precharge";
    }
}
