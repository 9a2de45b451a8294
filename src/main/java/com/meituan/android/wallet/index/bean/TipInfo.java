/*
 * Holds one tip string that Gson fills from the JSON key yellowTip.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TipInfo implements Serializable {

    @SerializedName("yellowTip")
    public String tip;

}
