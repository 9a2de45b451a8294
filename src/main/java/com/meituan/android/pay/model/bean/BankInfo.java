/*
 * Describes one bank choice read from JSON: its name, type code, hot flag, icon, pay type,
 * explanatory texts and a numeric status.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BankInfo implements Serializable {
    // 银行名称
    @SerializedName("name")
    public String bankName;

    // 银行缩写
    @SerializedName("bank_type")
    public String bankType;

    // 是否热门银行
    @SerializedName("ishot")
    public boolean hot;

    // 状态  1：支持
    @SerializedName("status")
    public int status;

    @SerializedName("icon")
    public IconInfo icon;

    @SerializedName("pay_type")
    public String payType;

    @SerializedName("h")
    public double amount;

    // 银行超额无法使用时的解释
    @SerializedName("exceed_desc")
    public String exceedDesc;

    // 银行卡状态描述
    @SerializedName("status_info")
    public String statusInfo;

    @SerializedName("character")
    public String character;

    public String getBankType() {
        return bankType;
    }

    /**
     * Only status 1 counts as enabled. Any other number, including 0 when the key is absent, means
     * disabled, and the exceedDesc and statusInfo texts are there to explain such states.
     */
    public boolean isEnabled() {
        return status == 1;
    }

    public String getPayType() {
        return payType;
    }
}
