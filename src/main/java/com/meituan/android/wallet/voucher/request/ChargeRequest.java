/*
 * Builds a charge call to /api/wallet/charge that carries only the chargeAmount string and no
 * device fingerprint; its reply is parsed as ChargeResponse.
 */
package com.meituan.android.wallet.voucher.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class ChargeRequest extends ParamsRequest<ChargeResponse> {
    public ChargeRequest(String chargeAmount) {
        this.params.put("chargeAmount", chargeAmount);
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/api/wallet/charge";
    }
}
