/*
 * Reply type of EnterWxNoPassConfigRequest: an enabled flag, a message, and two NoPassDetail
 * blocks read from the JSON keys noPassOnInfo and noPassOffInfo.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class EnterConfigResult implements Serializable {
    public boolean enabled;
    public String message;

    @SerializedName(value = "noPassOnInfo")
    public NoPassDetail onInfo;

    @SerializedName(value = "noPassOffInfo")
    public NoPassDetail offInfo;
}
