/*
 * Describes one campaign discount and computes how much it takes off a given amount; PayChannel
 * groups campaigns by compaignSrc and compares their calculateDiscount results.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public final class CampaignDiscount implements Serializable {

    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("compaign_src")
    int compaignSrc;

    @SerializedName("max_discount")
    private float maxDiscount;

    @SerializedName("min_fee")
    private float minFee;
    public long campaignId;
    private long discountType;
    private float discountValue;
    private float thresholdFee;

    /**
     * Returns 0 below thresholdFee. Otherwise it takes discountValue as a fixed amount for
     * discountType 1, or f*(1-discountValue) for type 2. It then caps that by a positive
     * maxDiscount and trims it so at least minFee stays payable. Example: type 2 with value 0.8
     * and f=50 gives about 10, or 8 if maxDiscount is 8. Type 1 with value 5 and f=5 is trimmed to
     * 4.99.
     */
    public final float calculateDiscount(float f) {
        float f2 = 0.0f;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, 123)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, 123)).floatValue();
        } else if (f < this.thresholdFee) {
            return 0.0f;
        } else {
            // Any discountType other than 1 or 2 leaves the discount at 0 before the minFee check.
            if (this.discountType == 1) {
                f2 = this.discountValue;
            } else if (this.discountType == 2) {
                f2 = f * (1.0f - this.discountValue);
            }
            if (this.maxDiscount > 0.0f && f2 > this.maxDiscount) {
                f2 = this.maxDiscount;
            }
            // A minFee below 0.01, including an absent one, is raised to 0.01 and written back to
            // the field, so later calls already see 0.01.
            if (this.minFee < 0.01f) {
                this.minFee = 0.01f;
            }
            if (f - f2 < this.minFee) {
                f2 = f - this.minFee;
            }
            return f2;
        }
    }
}
