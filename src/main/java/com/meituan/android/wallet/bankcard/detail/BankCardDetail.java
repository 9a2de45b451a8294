/*
 * Holds a card's bank name, tail number and icon address, filled by Gson from JSON by field name.
 */
package com.meituan.android.wallet.bankcard.detail;

import java.io.Serializable;

/**
 * One bound bank card of /api/wallet/bankcard; handed to BankCardDetailActivity as JSON.
 */
public final class BankCardDetail implements Serializable {
    public String bankName;
    public String tailNo;
    public String icon;
}
