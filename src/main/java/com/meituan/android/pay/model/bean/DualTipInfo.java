/*
 * Pairs a main and a vice text with a submit URL and button text; SetPasswordInfo holds one for
 * each of its two pages.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DualTipInfo implements Serializable {

    @SerializedName("main")
    public String main;

    @SerializedName("vice")
    public String vice;

    @SerializedName("submit_url")
    public String submitUrl;

    @SerializedName("submit_text")
    public String submitText;
}
