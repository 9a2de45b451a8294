/*
 * Builds the charge-result query to /api/wallet/chargeresult, sending tradeNo, orderId and outNo
 * without a device fingerprint. Its reply is parsed as VoucherResult, and VoucherResultActivity
 * sends one query per poll.
 */
package com.meituan.android.wallet.voucher.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class VoucherResultRequest extends ParamsRequest<VoucherResult> {
    public VoucherResultRequest(String tradeNo, String orderId, String outNo) {
        this.params.put("tradeNo", tradeNo);
        this.params.put("orderId", orderId);
        this.params.put("outNo", outNo);
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/api/wallet/chargeresult";
    }
}
