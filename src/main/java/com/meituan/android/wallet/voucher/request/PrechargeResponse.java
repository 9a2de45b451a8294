/*
 * Holds the precharge id and token returned by a precharge call.
 */
package com.meituan.android.wallet.voucher.request;

import java.io.Serializable;

public final class PrechargeResponse implements Serializable {
    public String prechargeId;
    public String prechargeToken;
}
