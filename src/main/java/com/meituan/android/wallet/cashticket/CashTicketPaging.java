/*
 * Paging position and total count returned with each page of tickets.
 */
package com.meituan.android.wallet.cashticket;

import java.io.Serializable;

public final class CashTicketPaging implements Serializable {

    /**
     * 当前偏移
     */
    int offset;

    /**
     * 总条数
     */
    int total;
}
