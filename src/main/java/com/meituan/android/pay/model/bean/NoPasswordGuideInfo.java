/*
 * Carries the texts and settings for a no-password payment offer: title, description, agreement
 * tip with its name and link, cancel and open button labels, a success tip, and the integer read
 * from credit. It also holds the URL the choice is submitted to.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class NoPasswordGuideInfo implements Serializable {

    @SerializedName("guide_title")
    public String guideTitle;

    @SerializedName("description")
    public String description;

    @SerializedName("agreement_tip")
    public String agreementTip;

    @SerializedName("agreement_name")
    public String agreementName;

    @SerializedName("agreement_url")
    public String agreementUrl;

    @SerializedName("cancel_button")
    public String cancelButton;

    @SerializedName("open_button")
    public String openButton;

    @SerializedName("credit")
    public int credit;

    @SerializedName("open_success_tip")
    public String openSuccessTip;

    @SerializedName("submit_url")
    public String submitUrl;
}
