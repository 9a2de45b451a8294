/*
 * Names the server path for the bank card list call, typed to BankCardListResult, and opts out of
 * sending a fingerprint with it.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class BankCardListRequest extends ParamsRequest<BankCardListResult> {
    @Override
    public String getPath() {
        return "/api/wallet/bankcard";
    }

    @Override
    public boolean shouldSendFingerprint() {
        return false;
    }
}
