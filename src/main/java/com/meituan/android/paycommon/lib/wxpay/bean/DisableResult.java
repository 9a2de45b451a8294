/*
 * Reply type of DisableWxNoPassRequest: a boolean result read from the JSON key result, plus a
 * message.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DisableResult implements Serializable {
    @SerializedName(value = "result")
    public boolean result;
    public String message;
}
