/*
 * Posts only a card BIN, with no trade number or token, to /cashier/cardbin and parses a
 * PayTextPair. It keeps the base fingerprint setting.
 */
package com.meituan.android.cashier.model.request;

import com.meituan.android.cashier.model.bean.PayTextPair;
import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class CardBinRequest extends ParamsRequest<PayTextPair> {

    public CardBinRequest(String cardBin) {
        ((FormRequest) this).params.put("cardbin", cardBin);
    }

    @Override
    public final String getPath() {
        return "/cashier/cardbin";
    }
}
