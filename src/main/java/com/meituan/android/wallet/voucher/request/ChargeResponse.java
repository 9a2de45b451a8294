/*
 * Holds the reply of a charge call: three order identifiers and a payUrl.
 */
package com.meituan.android.wallet.voucher.request;

import java.io.Serializable;

public final class ChargeResponse implements Serializable {
    public String orderId;
    public String outNo;
    public String payUrl;
    public String tradeNo;
}
