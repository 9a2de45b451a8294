/*
 * Holds a guide-page record read by Gson, with type taken from the ab_test key and amount from
 * total_fee.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AbTestInfo implements Serializable {

    @SerializedName("ab_test")
    public String type;

    @SerializedName("total_fee")
    public float amount;
    public String title;
    public String tip;
    public String bankName;
    public String iconUrl;
}
