/*
 * Fetches a withdrawal's details by posting the id as objId to the withdraw-detail path, without a
 * fingerprint, and parses the reply as WithdrawDetailInfo.
 */
package com.meituan.android.wallet.detail.withdrawDetail;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.pay.utils.StringHelper;

public final class WithdrawDetailRequest extends ParamsRequest<WithdrawDetailInfo> {

    public WithdrawDetailRequest(long objId) {
        params.put("objId", StringHelper.formatDecimal(objId));
    }

    @Override
    public String getPath() {
        return "/api/wallet/withdrawdetail";
    }

    @Override
    public boolean shouldSendFingerprint() {
        return false;
    }
}
