/*
 * One service row that Gson fills from the svc-prefixed keys; WalletServiceAdapter draws it.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ServiceItem implements Serializable {

    @SerializedName("svcName")
    public String name;
    @SerializedName("svcRecDesc")
    public String description;
    /**
     * Unannotated, so it is read from key highlighted, and it is false when absent.
     */
    public boolean highlighted;
    @SerializedName("svcIcon")
    public String icon;
    @SerializedName("svcLabel")
    public String label;
    @SerializedName("svcUrl")
    public String url;

}
