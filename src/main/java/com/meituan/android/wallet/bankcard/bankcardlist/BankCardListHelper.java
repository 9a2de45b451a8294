/*
 * Helper class with only a public no-argument constructor.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

public final class BankCardListHelper {
    public BankCardListHelper() {

    }
}
