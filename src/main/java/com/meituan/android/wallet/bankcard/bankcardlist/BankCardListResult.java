/*
 * Serializable bank card reply holding cardList and invalidCardList, both lists of BankCardDetail.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import com.meituan.android.wallet.bankcard.detail.BankCardDetail;

import java.io.Serializable;
import java.util.List;

public final class BankCardListResult implements Serializable {
    List<BankCardDetail> cardList;
    List<BankCardDetail> invalidCardList;

    public BankCardListResult() {

    }
}
