package com.meituan.android.cashier.payer;

/**
 * A payer whose payment runs on after pay() returns (another app or page takes over): the screen
 * that submitted it keeps its submit locked until the result comes back.
 */
public abstract class SubmitLockingPayer extends Payer {
}
