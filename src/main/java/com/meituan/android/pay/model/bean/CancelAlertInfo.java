/*
 * Carries a cancel confirmation's tip text and the labels of its left and right buttons.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CancelAlertInfo implements Serializable {
    @SerializedName("cancel_tip")
    public String cancelTip;

    @SerializedName("left_button")
    public String leftButton;

    @SerializedName("right_button")
    public String rightButton;
}
