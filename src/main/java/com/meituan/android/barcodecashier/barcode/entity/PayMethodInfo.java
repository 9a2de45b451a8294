/*
 * Serializable, Gson-mapped entry for one pay method. It nests its icon (PayIconInfo) and card
 * (BankCardInfo) beside the channel type and name, and a missing selected key leaves selected
 * false.
 */
package com.meituan.android.barcodecashier.barcode.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PayMethodInfo implements Serializable {

    /**
     * 支付方式Icon
     */
    @SerializedName("icon")
    public PayIconInfo icon;

    /**
     * 银行卡信息
     */
    @SerializedName("card_info")
    public BankCardInfo cardInfo;

    /**
     * 通道类型
     */
    @SerializedName("pay_type")
    public String payType;

    /**
     * 通道名
     */
    @SerializedName("name")
    public String name;

    /**
     * true 选中状态
     */
    @SerializedName("selected")
    public boolean selected;

}
