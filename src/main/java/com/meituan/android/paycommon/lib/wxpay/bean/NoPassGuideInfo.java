/*
 * Serializable holder of six strings; each @SerializedName maps a snake_case JSON key such as
 * contract_name or np_limit onto its camel-case field when Gson fills it.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class NoPassGuideInfo implements Serializable {

    @SerializedName(value = "contract_name")
    public String contractName;
    @SerializedName(value = "contract_url")
    public String contractUrl;
    @SerializedName(value = "contract_prefix")
    public String contractPrefix;
    @SerializedName(value = "np_limit")
    public String npLimit;
    @SerializedName(value = "guide_url")
    public String guideUrl;
    @SerializedName(value = "np_msg")
    public String npMsg;
}
