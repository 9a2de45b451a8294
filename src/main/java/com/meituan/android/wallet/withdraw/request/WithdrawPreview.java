/*
 * Plain data holder that PreWithdrawRequest parses its reply into.
 */
package com.meituan.android.wallet.withdraw.request;

/**
 * 预提现信息
 * */
public final class WithdrawPreview {
    public float amount;
    public float fee;
    public String bankName;
    public String cardNo;
    public String hint;
}
