/*
 * Top-level cashier answer: the cashier_type string plus a PayMethods object that holds the page
 * data for each pay method.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CashierResponse implements Serializable {

    @SerializedName("cashier_type")
    public String cashierType;

    @SerializedName("cashier_info")
    public PayMethods cashierInfo;
}
