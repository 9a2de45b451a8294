package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CreditInfo implements Serializable {

    @SerializedName("checkbox_status")
    public int checkboxStatus;

    @SerializedName("is_display")
    public boolean isDisplay;

    @SerializedName("usable_amount")
    public float usableAmount;

    @SerializedName("selected_tip")
    public String selectedTip;

    @SerializedName("not_selected_tip")
    public String notSelectedTip;
    public String creditDesc;
}
