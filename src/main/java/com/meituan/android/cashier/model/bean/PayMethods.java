/*
 * Groups page data by pay method: flashpay as a PayPageGuide, and traditionpay and walletpay each
 * as an OrderInfo.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PayMethods implements Serializable {

    @SerializedName("flashpay")
    public PayPageGuide flashPayInfo;

    @SerializedName("traditionpay")
    public OrderInfo traditionPayInfo;

    @SerializedName("walletpay")
    public OrderInfo fallbackPayInfo;
}
