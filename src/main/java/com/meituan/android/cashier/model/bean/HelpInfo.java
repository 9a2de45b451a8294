/*
 * Holds help content: a help URL and text, a page title, a list of cash tickets and a
 * PageIndexInfo giving page count and index.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class HelpInfo implements Serializable {

    @SerializedName("help_url")
    public String helpUrl;

    @SerializedName("help_info")
    public String helpInfo;

    @SerializedName("cash_ticket")
    public List<CashTicket> cashTickets;

    @SerializedName("pageInfo")
    public PageIndexInfo pageInfo;

    @SerializedName("page_title")
    public String pageTitle;
}
