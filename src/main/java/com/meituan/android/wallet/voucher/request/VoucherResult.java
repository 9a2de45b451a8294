/*
 * Holds a charge result: a success flag, a title, failure text and the item list, which Gson reads
 * from the JSON key content.
 */
package com.meituan.android.wallet.voucher.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class VoucherResult implements Serializable {
    public String failDesc;
    @SerializedName("content")
    public List<VoucherItem> items;
    public boolean success;
    public String title;
}
