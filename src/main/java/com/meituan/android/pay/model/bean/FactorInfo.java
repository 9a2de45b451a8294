/*
 * Describes one input field of a payment form read from JSON: key, value, type, display texts,
 * options, a selected option key and related URLs. The helper methods answer questions from these
 * values. They compare factorKey against two accepted spellings for the card-number and expiry
 * fields, and read the footer tip through the optional display block.
 */
package com.meituan.android.pay.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public final class FactorInfo implements Serializable{
    /**
     * When set, only isBankcardNoFactor and getFootTip hand the call to PatchProxy if it reports
     * support; the other methods ignore it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 字段名称
    @SerializedName("factor_key")
    public String factorKey;

    // 字段值
    @SerializedName("factor_value")
    public String factorValue;

    // 字段是否只读
    @SerializedName("factor_readonly")
    public boolean factorReadonly;

    // 字段的说明和格式信息
    @SerializedName("factor_display")
    public FactorDisplayInfo factorDisplay;

    @SerializedName("g")
    public List<FactorOptionInfo> options;

    // 字段值类型
    @SerializedName("factor_type")
    public int factorType;

    // 下拉列表选中的 key
    @SerializedName("option_key")
    public String optionKey;

    @SerializedName("cardbin_url")
    public String cardbinUrl;

    @SerializedName("smscode_url")
    public String smscodeUrl;

    @SerializedName("is_sent")
    public boolean isSent;

    @SerializedName("disable_split")
    private boolean disableSplit;

    public boolean isEditable(){
        return factorReadonly && !disableSplit;
    }

    /**
     * True for bankcard_no or bankcardNo. TextUtils.equals makes a null key false instead of
     * throwing.
     */
    public boolean isBankcardNoFactor() {
        return changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4522) ?
                (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4522)
                : TextUtils.equals(this.factorKey, "bankcard_no")
                || TextUtils.equals(this.factorKey, "bankcardNo");
    }

    /**
     * The card's expiry date, picked as month and year.
     */
    public boolean isBankcardExpireFactor() {
        // Accepts both the snake_case and camelCase spellings, as isBankcardNoFactor does; a null
        // key gives false.
        return TextUtils.equals(this.factorKey, "bankcard_expire") || TextUtils.equals(this.factorKey, "bankcardExpire");
    }

    /**
     * Returns null when factorDisplay is absent, so callers must handle null as well as an empty
     * tip.
     */
    public String getFootTip() {
        return changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4530) ?
                (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4530)
                : this.factorDisplay == null ? null : this.factorDisplay.factorFoottip;
    }
}
