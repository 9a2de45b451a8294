/*
 * Requests one page of cash tickets from the wallet cash ticket path, sending limit and offset as
 * string form parameters and no device fingerprint; the reply is parsed as CashTicketResponse.
 */
package com.meituan.android.wallet.cashticket;

import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class CashTicketRequest extends ParamsRequest<CashTicketResponse> {

    public CashTicketRequest(int limit, int offset) {
        super();
        ((FormRequest) this).params.put("limit", "" + limit);
        ((FormRequest) this).params.put("offset", "" + offset);
    }

    @Override
    public final String getPath() {
        return "/api/wallet/cashticket";
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }
}
