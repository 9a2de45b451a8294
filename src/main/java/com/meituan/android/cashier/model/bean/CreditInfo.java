/*
 * Describes an order's credit option: whether it is shown (is_display), its checkbox status, the
 * usable amount and the tips for its selected and unselected states.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CreditInfo implements Serializable {

    @SerializedName("checkbox_status")
    public int status;

    @SerializedName("is_display")
    public boolean available;

    @SerializedName("usable_amount")
    public float amount;

    @SerializedName("selected_tip")
    public String usedTitle;

    @SerializedName("not_selected_tip")
    public String title;
    public String description;
}
