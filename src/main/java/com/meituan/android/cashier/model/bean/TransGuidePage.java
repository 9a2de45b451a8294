/*
 * Content for a guide page read by Gson: title, tip, logo and background image URLs, a submit URL
 * with its button label, and an array of AgreementInfo entries.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.AgreementInfo;

import java.io.Serializable;

public final class TransGuidePage implements Serializable {

    @SerializedName("agreements")
    public AgreementInfo[] agreements;

    @SerializedName("title")
    public String title;

    @SerializedName("logo_url")
    public String logoUrl;

    @SerializedName("background_url")
    public String backgroundUrl;

    @SerializedName("submit_url")
    public String submitUrl;

    @SerializedName("submit_button")
    public String submitButton;

    @SerializedName("tip")
    public String tip;
}
