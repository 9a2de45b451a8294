/*
 * Form request whose endpoint is chosen at runtime, for calls that share the trade-number, token
 * and contract fields.
 */
package com.meituan.android.cashier.model.request;

import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class CustomPathRequest extends ParamsRequest<Object> {

    /**
     * Holds whatever the caller passed, including null. There is no check here.
     */
    private String path;

    /**
     * The endpoint comes from the caller. getPath returns path unchanged.
     */
    public CustomPathRequest(String tradeNo, String payToken, int withContract, String path) {
        this.path = path;
        ((FormRequest) this).params.put("tradeno", tradeNo);
        ((FormRequest) this).params.put("pay_token", payToken);
        ((FormRequest) this).params.put("with_contract", String.valueOf(withContract));
    }

    @Override
    public final String getPath() {
        return path;
    }

}
