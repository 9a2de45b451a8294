/*
 * Serializable holder pairing a count with a timestamp; no behaviour.
 */
package com.meituan.android.wallet.base.model.bean;

import java.io.Serializable;

public final class WalletBean implements Serializable {

    public int count;
    public long timestamp;
}
