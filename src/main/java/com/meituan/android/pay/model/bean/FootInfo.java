/*
 * Holds a footer text and its link, read from foot_text and foot_url.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class FootInfo implements Serializable {
    @SerializedName("foot_text")
    public String footText;

    @SerializedName("foot_url")
    public String footUrl;
}
