/*
 * Serializable pair of one CardInfo and one TicketInfo; either may be null.
 */
package com.meituan.android.wallet.index.bean;

import java.io.Serializable;

public final class AssetInfo implements Serializable {

    public CardInfo cardInfo;
    public TicketInfo ticketInfo;

}
