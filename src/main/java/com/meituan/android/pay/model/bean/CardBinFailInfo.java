/*
 * Holds a page tip, left and right button labels and a submit URL, read from the cardbin_fail
 * object of a PaymentInfo.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CardBinFailInfo implements Serializable {
    @SerializedName("submit_url")
    public String submitUrl;

    @SerializedName("left_button")
    public String leftButton;

    @SerializedName("right_button")
    public String rightButton;

    @SerializedName("page_tip")
    public String pageTip;
}
