/*
 * Holds the card fields Gson reads from bank_card and name_ext for a PayChannel's card_info.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CardInfo implements Serializable {
    @SerializedName("bank_card")
    public String bankCard;

    @SerializedName("name_ext")
    public String nameExt;
}
