/*
 * Requests one page of the wallet credit list, parsed as BalanceListResult. The cursor is sent as
 * a decimal offset string, without a fingerprint.
 */
package com.meituan.android.wallet.balancelist;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class CreditListRequest extends ParamsRequest<BalanceListResult> {
    public CreditListRequest(long offset) {
        params.put("offset", "" + offset);
    }

    @Override
    public final String getPath() {
        return "/api/wallet/creditlist";
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }
}
