/*
 * Holds how one input field is labelled: name, placeholder tip, footer tip and an optional help
 * block. FactorInfo.getFootTip reads the footer tip from here.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class FactorDisplayInfo implements Serializable {
    // 字段显示名称
    @SerializedName("factor_name")
    public String factorName;

    // 字段提示语
    @SerializedName("factor_tip")
    public String factorTip;

    // 参数下面提示语
    @SerializedName("factor_foottip")
    public String factorFoottip;

    // 帮助
    @SerializedName("factor_help")
    public FactorHelpInfo factorHelp;
}
