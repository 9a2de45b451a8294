/*
 * Holds the help for an input field as a title, a text and an image link, each a plain string that
 * may be null.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class FactorHelpInfo implements Serializable {
    // 帮助标题
    @SerializedName("help_title")
    public String helpTitle;

    // 帮助内容
    @SerializedName("help_text")
    public String helpText;

    // 帮助图片链接
    @SerializedName("help_img")
    public String helpImg;
}
