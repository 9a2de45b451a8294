/*
 * Holds one order's cashier data as read by Gson. This covers the total amount, subject and
 * subject URL, the current and expiry times as ints, the credit option, head info and notice, and
 * banners. It also holds the cash ticket with its description and count, a transfer guide page and
 * the payment channels in payInfo. PayMethods uses this type for both its traditionpay and
 * walletpay entries.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class OrderInfo implements Serializable {

    @SerializedName("head_info")
    public String headInfo;

    @SerializedName("credit_info")
    public CreditInfo credit;

    @SerializedName("head_notice")
    public String notice;

    @SerializedName("banner")
    public List<BannerItem> banners;

    @SerializedName("total_fee")
    public float totalAmount;

    @SerializedName("current_time")
    public int currentTime;

    @SerializedName("expire_time")
    public int expireTime;

    @SerializedName("subject")
    public String subject;

    @SerializedName("subject_url")
    public String subjectUrl;

    @SerializedName("cash_ticket")
    public CashTicket cashTicket;

    /**
     * Each PayChannel here answers availability questions for a given amount through isUnavailable
     * and getPayStatus.
     */
    @SerializedName("pay_info")
    public List<PayChannel> payInfo;

    @SerializedName("cash_ticket_desc")
    public String cashTicketDesc;

    @SerializedName("cash_ticket_count")
    public int cashTicketCount;
    public String orderTitle;

    @SerializedName("trans_guidepage")
    public TransGuidePage transGuidePage;
}
