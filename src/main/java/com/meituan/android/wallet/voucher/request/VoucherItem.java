/*
 * One row of a charge result: a description text and a float amount.
 */
package com.meituan.android.wallet.voucher.request;

import java.io.Serializable;

public final class VoucherItem implements Serializable {
    public float amount;
    public String description;
}
