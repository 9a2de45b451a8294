/*
 * Builds the request that refreshes the barcode payment token, sent to /paycode/gentoken with
 * BarcodeCashierInfo as its result type.
 */
package com.meituan.android.barcodecashier.barcode;

import android.text.TextUtils;

import com.meituan.android.barcodecashier.barcode.entity.BarcodeCashierInfo;
import com.meituan.android.barcodecashier.base.BarCodeRequest;

/**
 * <pre>
 * <b>explain: </b> 刷新token请求
 */
public final class GenTokenRequest extends BarCodeRequest<BarcodeCashierInfo> {

    public GenTokenRequest(String queryToken, String payType, String bankCard, int installedApps) {
        // A null or empty string leaves its key out of params rather than sending a blank value.
        if (!TextUtils.isEmpty(queryToken)) {
            params.put("query_token", queryToken);
        }
        if (!TextUtils.isEmpty(payType)) {
            params.put("pay_type", payType);
        }
        if (!TextUtils.isEmpty(bankCard)) {
            params.put("bank_card", bankCard);
        }

        // installed_apps is sent every time as decimal text; for example, 3 becomes "3".
        params.put("installed_apps", "" + installedApps);
    }

    @Override
    public final String getPath() {
        return "/paycode/gentoken";
    }
}
