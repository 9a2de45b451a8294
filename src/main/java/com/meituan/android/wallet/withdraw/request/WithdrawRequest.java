/*
 * Submits a withdrawal to /api/wallet/withdraw, sending the amount as the withdrawAmount string
 * parameter. No fingerprint is sent, and the reply stays untyped.
 */
package com.meituan.android.wallet.withdraw.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class WithdrawRequest extends ParamsRequest<Object> {

    public WithdrawRequest(String amount) {
        params.put("withdrawAmount", amount);
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/api/wallet/withdraw";
    }
}
