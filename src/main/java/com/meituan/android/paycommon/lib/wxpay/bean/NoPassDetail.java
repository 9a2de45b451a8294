/*
 * Pairs an AgreementInfo with a list of strings, read by Gson from the JSON keys agreement and
 * desc.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class NoPassDetail implements Serializable {
    @SerializedName(value = "agreement")
    public AgreementInfo agreement;
    @SerializedName(value = "desc")
    public List<String> descriptions;
}
