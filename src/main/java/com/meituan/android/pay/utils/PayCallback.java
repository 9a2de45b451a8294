package com.meituan.android.pay.utils;

import com.meituan.android.pay.model.bean.PaymentInfo;

import java.util.Map;

/**
 * Callers implement both methods: one receives the payment result with its extra map, the other
 * each countdown update.
 */
public interface PayCallback {
    /**
     * 支付结果的回调.
     *
     * @param paymentInfo 支付结果
     * @param extraInfo   额外信息
     */
    void onPayResult(PaymentInfo paymentInfo, Map<Object, Object> extraInfo);

    /**
     * 支付倒计时.
     *
     * @param duration 倒计时
     */
    void onCountdown(long duration);
}
