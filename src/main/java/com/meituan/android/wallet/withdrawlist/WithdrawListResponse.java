/*
 * One page of withdrawal records, with paging info and an optional server message.
 */
package com.meituan.android.wallet.withdrawlist;

import java.io.Serializable;
import java.util.List;

import com.meituan.android.wallet.base.model.bean.WalletBean;

public final class WithdrawListResponse implements Serializable {
    WalletBean pageInfo;
    List<WithdrawRecord> records;
    String emptyMessage;
}
