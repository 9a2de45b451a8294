/*
 * Holds one cash ticket: its amount, name, start and end times (endTime read from endtime) and an
 * expiry reminder tip.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CashTicket implements Serializable {

    @SerializedName("endtime")
    public long endTime;

    @SerializedName("expireRemindTip")
    public String expireRemindTip;
    public float amount;
    public String ticketName;
    public long startTime;
}
