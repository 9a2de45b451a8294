/*
 * Builds the barcode-cashier request that asks the server for a payment's status by query token,
 * with the reply parsed into a QueryPayResult.
 */
package com.meituan.android.barcodecashier.push;

import com.meituan.android.barcodecashier.base.BarCodeRequest;
import com.meituan.android.barcodecashier.push.entity.QueryPayResult;

public final class QueryPayRequest extends BarCodeRequest<QueryPayResult> {

    public QueryPayRequest(final String queryToken) {
        params.put("query_token", queryToken);
    }

    @Override
    public final String getPath() {
        return "/paycode/querypay";
    }

    @Override
    public final boolean shouldSendFingerprint() {
        // Opts this request out of sending a fingerprint.
        return false;
    }
}
