/*
 * Contract through which a payer reports how a payment ended: success, cancel, a failure message,
 * an exception, or a hand-back for one channel.
 */
package com.meituan.android.cashier.callbacks;

/**
 * What a payer reports to the cashier that started it.
 */
public interface CashierCallback {
    void onSuccess();

    void onCancel();

    void onFailure(String message);

    void onError(Exception e);

    /** The WeChat no-password channel was chosen: the cashier pays it with its own request. */
    void onWxNpPay();
}
