/*
 * Serializable holder, filled by Gson from the keys bank_card and name_ext, for one bank card's
 * number and display name.
 */
package com.meituan.android.barcodecashier.barcode.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BankCardInfo implements Serializable {

    /**
     * 银行卡号
     */
    @SerializedName("bank_card")
    public String bankCard;

    /**
     * 银行卡名
     */
    @SerializedName("name_ext")
    public String nameExt;

}
