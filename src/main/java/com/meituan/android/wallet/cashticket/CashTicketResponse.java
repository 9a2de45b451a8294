/*
 * One page of the cash ticket reply, parsed by Gson with the cashTickets array mapped to tickets;
 * CashTicketListFragment reads the help, header and empty texts only from the first page.
 */
package com.meituan.android.wallet.cashticket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class CashTicketResponse implements Serializable {

    /**
     * 帮助链接
     */
    String helpUrl;

    /**
     * 帮助
     */
    String title;

    /**
     * 列表上方提示
     */
    String headerText;

    /**
     * 分页
     */
    CashTicketPaging paging;

    /**
     * 现金券列表
     */
    @SerializedName("cashTickets")
    List<CashTicket> tickets;

    /**
     * 空数据提示
     */
    String emptyText;

    /**
     * 空数据帮助链接
     */
    String emptyHelpUrl;
}
