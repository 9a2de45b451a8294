/*
 * Requests a withdrawal preview from /api/wallet/prewithdraw without a fingerprint and parses the
 * reply into WithdrawPreview.
 */
package com.meituan.android.wallet.withdraw.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class PreWithdrawRequest extends ParamsRequest<WithdrawPreview> {

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/api/wallet/prewithdraw";
    }
}
