/*
 * Describes one entry of a field's option list: its display texts and the integer read from
 * option_value.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class FactorOptionInfo implements Serializable {
    // 说明和格式信息
    @SerializedName("factor_display")
    public FactorDisplayInfo factorDisplay;

    @SerializedName("option_value")
    public int optionValue;
}
