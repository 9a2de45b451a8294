/*
 * Holds the bind-card password page's title, tip and submit URL, plus the cancelText shown on
 * back. Its presence alone turns that back dialog on.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class VerifyPasswordBindCardInfo implements Serializable {
    @SerializedName("page_title")
    public String pageTitle;
    @SerializedName("page_tip")
    public String pageTip;
    @SerializedName("cancel_text")
    public String cancelText;
    @SerializedName("submit_url")
    public String submitUrl;
}
