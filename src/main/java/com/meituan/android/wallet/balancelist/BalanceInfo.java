package com.meituan.android.wallet.balancelist;

import java.io.Serializable;

/**
 * Reply of /api/wallet/balanceinfo; no caller reads a field of it.
 */
public final class BalanceInfo implements Serializable {
}
