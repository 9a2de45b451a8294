/*
 * Serializable data for one cash ticket, filled from JSON by Gson, with endtime mapped to endTime;
 * its status picks the row layout in CashTicketAdapter.
 */
package com.meituan.android.wallet.cashticket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CashTicket implements Serializable {

    /**
     * 现金券金额
     */
    double amount;

    /**
     * 逾期天数
     */
    String overdueDayCount;

    /**
     * 过期时间
     */
    @SerializedName("endtime")
    long endTime;

    /**
     * 现金券备注
     */
    String comment;

    /**
     * 状态
     */
    int status;
}
