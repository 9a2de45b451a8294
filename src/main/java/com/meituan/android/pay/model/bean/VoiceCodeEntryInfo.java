/*
 * Holds the link text and URL of the voice-code entry that a PasswordVerifyInfo may carry.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class VoiceCodeEntryInfo implements Serializable {
    @SerializedName("voicecodepage_text")
    public String voicecodepageText;

    @SerializedName("voicecodepage_url")
    public String voicecodepageUrl;
}
