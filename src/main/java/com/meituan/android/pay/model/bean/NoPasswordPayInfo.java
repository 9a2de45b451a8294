/*
 * Holds the texts for paying without a password: a title, a tip, a checkbox label and the confirm
 * button label.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class NoPasswordPayInfo implements Serializable {

    @SerializedName("pay_title")
    public String payTitle;

    @SerializedName("pay_tip")
    public String payTip;

    @SerializedName("checkbox_tip")
    public String checkboxTip;

    @SerializedName("confirm_button")
    public String confirmButton;
}
