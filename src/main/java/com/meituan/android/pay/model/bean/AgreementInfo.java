/*
 * Holds one agreement entry read from snake_case JSON keys: a name and a URL with plain getters,
 * plus two flags for whether it starts checked and whether the user may toggle it.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AgreementInfo implements Serializable {

    //是否默认选中
    @SerializedName("is_checked")
    public boolean isChecked;

    //是否可以自由选中/反选
    @SerializedName("can_check")
    public boolean canCheck;

    //协议名称
    @SerializedName("agreement_name")
    public String agreementName;

    //协议地址
    @SerializedName("agreement_url")
    public String agreementUrl;

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }
}
