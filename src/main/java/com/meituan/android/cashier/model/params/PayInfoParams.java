/*
 * Input for PayInfoRequest: trade number, pay token, installed-apps count and callback URL.
 */
package com.meituan.android.cashier.model.params;

import java.io.Serializable;

public final class PayInfoParams implements Serializable {
    public String tradeNo;
    public String payToken;
    public int installedApps;
    public String callbackUrl;
}
