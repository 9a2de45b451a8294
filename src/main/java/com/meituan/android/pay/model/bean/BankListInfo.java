/*
 * Splits the selectable banks into credit and debit lists; a list is null when its key is missing.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class BankListInfo implements Serializable {
    // 信用卡列表
    @SerializedName("credit")
    public List<BankInfo> credit;

    // 储蓄卡列表
    @SerializedName("debit")
    public List<BankInfo> debit;
}
