/*
 * One page of balance records from the credit-list reply. pageInfo carries the next cursor and
 * whether more records exist.
 */
package com.meituan.android.wallet.balancelist;

import com.meituan.android.wallet.base.model.bean.WalletBean;

import java.io.Serializable;
import java.util.List;

public final class BalanceListResult implements Serializable {
    List<BalanceRecord> items;
    WalletBean pageInfo;
    String message;

    public BalanceListResult() {

    }
}
