/*
 * Holds the order details that come back with a payment query, mapped from JSON by Gson through
 * the SerializedName keys; amounts, discounts and pay type each arrive as a PayMessage with
 * message and tip text.
 */
package com.meituan.android.barcodecashier.push.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class OrderDetail implements Serializable {

    @SerializedName("total_amount")
    public PayMessage totalAmount; // 原价
    @SerializedName("needpay_amount")
    public PayMessage needpayAmount; // 实付
    /**
     * A list, since several discount entries can come back; Gson leaves it null when the key is
     * absent.
     */
    @SerializedName("discount")
    public List<PayMessage> discounts; // 立减
    @SerializedName("pay_type")
    public PayMessage payType; // 支付类型
    @SerializedName("subject")
    public String subject; // subject：交易名称
    @SerializedName("page_title")
    public String pageTitle; // page_title：页面名称
    @SerializedName("button_txt")
    public String buttonText; // button_txt：按钮上文字
}
