package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only url is renamed, from realnameUrl; desc and verified use their field names as keys.
 */
public final class RealnameInfo implements Serializable {

    public String desc;
    public boolean verified;
    @SerializedName("realnameUrl")
    public String url;

}
