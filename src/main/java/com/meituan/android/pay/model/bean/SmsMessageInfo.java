/*
 * Wraps the single sms_message string of a response.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SmsMessageInfo implements Serializable {

    @SerializedName("sms_message")
    public String smsMessage;

}
