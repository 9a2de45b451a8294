/*
 * One text entry of an order detail: a main message plus a tip, both read by Gson from the keys
 * shown.
 */
package com.meituan.android.barcodecashier.push.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PayMessage implements Serializable {

    @SerializedName("message")
    public String message;
    @SerializedName("tip")
    public String tip;
}
