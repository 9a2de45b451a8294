/*
 * Describes the password-check page: submit URL, title, tip, sub tip, two integer type codes and
 * an optional voice-code entry. The password fragment prefers this section over the bind-card one
 * for tips, title and URL.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PasswordVerifyInfo implements Serializable {
    @SerializedName("submit_url") public String submitUrl;
    @SerializedName("page_title") public String pageTitle;
    @SerializedName("page_tip") public String pageTip;
    @SerializedName("page_subtip") public String pageSubtip;
    @SerializedName("page_type") public int pageType;
    @SerializedName("verify_type") public int verifyType;
    //语音验证信息
    @SerializedName("voicecode_entry") public VoiceCodeEntryInfo voicecodeEntry;
}
