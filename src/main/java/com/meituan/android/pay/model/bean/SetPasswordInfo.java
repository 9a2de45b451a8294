/*
 * Groups a one-title, two-page password-setting texts: a DualTipInfo per page and the cancel alert
 * texts.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SetPasswordInfo implements Serializable {

    @SerializedName("page_title")
    public String pageTitle;

    @SerializedName("page1_tip")
    public DualTipInfo page1Tip;

    @SerializedName("page2_tip")
    public DualTipInfo page2Tip;

    @SerializedName("cancel_alert")
    public CancelAlertInfo cancelAlert;
}
