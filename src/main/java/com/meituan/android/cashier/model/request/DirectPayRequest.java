/*
 * Turns a DirectPayParams into the form for /cashier/directpay and parses the reply as a
 * PayResult. Trade number, pay token, method, type, fromWalletPay and imsi are put
 * unconditionally, even when null. Every other field is added only when it is a non-empty string
 * or a non-null Long, so absent values produce no key at all.
 */
package com.meituan.android.cashier.model.request;

import android.text.TextUtils;

import com.meituan.android.cashier.model.bean.PayResult;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class DirectPayRequest extends ParamsRequest<PayResult> {

    /**
     * payParams must be non-null, because its fields are read straight away.
     */
    public DirectPayRequest(DirectPayParams payParams, String imsi) {
        ((FormRequest) this).params.put("tradeno", payParams.tradeNo);
        ((FormRequest) this).params.put("pay_token", payParams.payToken);
        ((FormRequest) this).params.put("pay_method", payParams.payMethod);
        ((FormRequest) this).params.put("pay_type", payParams.payType);
        ((FormRequest) this).params.put("from_walletpay", String.valueOf(payParams.fromWalletPay));

        // TextUtils.isEmpty is true for both null and "", so either one omits bank_type. The same
        // test guards the other string fields below.
        if (!TextUtils.isEmpty(payParams.bankType))
            ((FormRequest) this).params.put("bank_type", payParams.bankType);
        if (!TextUtils.isEmpty(payParams.bankCard))
            ((FormRequest) this).params.put("bank_card", payParams.bankCard);
        if (!TextUtils.isEmpty(payParams.payPassword))
            ((FormRequest) this).params.put("pay_password", payParams.payPassword);
        if (!TextUtils.isEmpty(payParams.smsVerifyCode))
            ((FormRequest) this).params.put("sms_verifycode", payParams.smsVerifyCode);
        // Long ids are sent through toString, so 1001L becomes "1001". A null field means no key.
        if (payParams.campaignId != null)
            ((FormRequest) this).params.put("campaign_id", payParams.campaignId.toString());
        if (payParams.walletCampaignId != null)
            ((FormRequest) this).params.put("wallet_campaign_id", payParams.walletCampaignId.toString());
        if (!TextUtils.isEmpty(payParams.bankcardNo))
            ((FormRequest) this).params.put("bankcard_no", payParams.bankcardNo);
        if (!TextUtils.isEmpty(payParams.scannedBankcardNo))
            ((FormRequest) this).params.put("scanned_bankcard_no", payParams.scannedBankcardNo);
        if (payParams.cashticketCode != null)
            ((FormRequest) this).params.put("cashticket_code", payParams.cashticketCode.toString());

        ((FormRequest) this).params.put("imsi", imsi);
    }

    @Override
    public final String getPath() {
        return "/cashier/directpay";
    }
}
