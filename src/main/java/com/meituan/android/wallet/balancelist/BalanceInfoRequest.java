/*
 * Describes a parameter-free request to the wallet balance-info path, parsed as BalanceInfo and
 * sent without a fingerprint.
 */
package com.meituan.android.wallet.balancelist;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class BalanceInfoRequest extends ParamsRequest<BalanceInfo> {
    @Override
    public final String getPath() {
        return "/api/wallet/balanceinfo";
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }
}
