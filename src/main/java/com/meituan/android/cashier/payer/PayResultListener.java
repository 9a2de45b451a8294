/*
 * Three outcome callbacks for a payment attempt, implemented by AlipayPayer's inner listener.
 */
package com.meituan.android.cashier.payer;

public interface PayResultListener {
    /**
     * 支付成功回调
     */
    void onSuccess(String payResultMsg);

    /**
     * 支付失败回调
     */
    void onFailure(String payResultMsg);

    /**
     * 支付错误回调
     */
    void onError(Exception e);
}
