/*
 * Callback interface for a ticket list, reporting either the CashTicket that was picked or that no
 * ticket was picked.
 */
package com.meituan.android.cashier.callbacks;

import com.meituan.android.cashier.model.bean.CashTicket;

/**
 * The host of the cash-ticket list hears which ticket was picked, or that none was.
 */
public interface CashTicketSelectCallback {
    void onCashTicketSelected(CashTicket cashTicket);

    void onNoCashTicketSelected();
}
