/*
 * Requests one page of withdrawal records from /api/wallet/withdrawlist, parsed into
 * WithdrawListResponse. The offset is sent as a decimal string, and no fingerprint is sent.
 */
package com.meituan.android.wallet.withdrawlist;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

/**
 * 提现记录查询
 */
public final class WithdrawListRequest extends ParamsRequest<WithdrawListResponse> {

    /**
     * @param offset offset传为timestamp类型，如第一页传0即可
     */
    public WithdrawListRequest(long offset) {
        params.put("offset", offset + "");
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/api/wallet/withdrawlist";
    }
}
