/*
 * Sends the user's password-free payment choice, as two integer flags, to a path the caller
 * supplies, and parses the reply as PaymentInfo.
 */
package com.meituan.android.pay.model.request;

import com.meituan.android.pay.model.bean.PaymentInfo;

public final class NoPasswordPayRequest extends BasePayRequest<PaymentInfo> {

    private String path;

    public NoPasswordPayRequest(String path, int confirmNoPasswordPay, int noMoreConfirm) {
        this.path = path;
        // The confirm flag is sent as confirmNoPasswordPay holds.
        this.params.put("confirm_nopasswordpay", confirmNoPasswordPay + "");
        // Both integers are sent as decimal strings, e.g. 1 becomes "1".
        this.params.put("nomore_nopasswordpay_confirm", noMoreConfirm + "");
    }

    @Override
    public final String getPath() {
        return path;
    }
}
