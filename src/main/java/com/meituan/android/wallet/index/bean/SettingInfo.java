/*
 * Settings entry filled by Gson; hasRedDot comes from settingRed and is false when that key is
 * absent.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SettingInfo implements Serializable {

    @SerializedName("settingTitle")
    public String title;
    @SerializedName("settingDesc")
    public String description;
    @SerializedName("settingRed")
    public boolean hasRedDot;

}
