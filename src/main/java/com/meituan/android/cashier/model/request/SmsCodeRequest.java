/*
 * Request to /cashier/smscode, parsed as a CashierText, that puts no form fields here and opts out
 * of fingerprint sending.
 */
package com.meituan.android.cashier.model.request;

import com.meituan.android.cashier.model.bean.CashierText;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class SmsCodeRequest extends ParamsRequest<CashierText> {

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/cashier/smscode";
    }
}
