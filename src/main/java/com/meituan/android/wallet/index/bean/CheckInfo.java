/*
 * Serializable check entry that Gson fills from the JSON keys checkDesc and checkUrl.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CheckInfo implements Serializable {

    @SerializedName("checkDesc")
    public String desc;
    @SerializedName("checkUrl")
    public String url;

}
