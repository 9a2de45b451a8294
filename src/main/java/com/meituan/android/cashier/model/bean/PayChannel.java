/*
 * Models one payment channel and decides, for a given amount, whether it can be used. Campaigns
 * are split by compaignSrc into primary (1) and secondary (2) groups. The best of each group is
 * applied in turn to the amount, and the remainder is compared with threshold. getPayStatus
 * combines that test with activityType to give a ChannelStatus, and isUnavailable reduces that
 * status to a boolean that BankListPage applies to its nested PayChannel entries. getDefaultBank
 * draws on that nested page and caches its pick in selectedBank.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.IconInfo;
import com.meituan.android.pay.utils.ListUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PayChannel implements Serializable {

    /**
     * When this is non-null and PatchProxy.isSupport accepts a method, that method returns the
     * dispatched result instead of running its own body; every method in this class checks it
     * first.
     */
    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("status_info")
    public String statusInfo;

    @SerializedName("card_info")
    public CardInfo cardInfo;

    /**
     * A mixed list of primary and secondary campaigns; only entries with compaignSrc 1 or 2 are
     * ever read, and others are ignored.
     */
    @SerializedName("campaigns")
    private List<CampaignDiscount> campaigns;

    /**
     * Compared with the discounted amount in isAmountSufficient; it stays 0.0 when no value is
     * set.
     */
    private double threshold;

    @SerializedName("pay_type")
    public String payType;

    @SerializedName("bank_type")
    public String bankType;

    @SerializedName("use_cashticket")
    public boolean useCashTicket;

    @SerializedName("exceed_desc")
    public String exceedDesc;

    @SerializedName("labels")
    public List<PayLabel> labels;

    @SerializedName("bankcard_addon")
    public boolean bankcardAddon;

    @SerializedName("banklist_page")
    public BankListPage banklistPage;

    @SerializedName("bindcard_unavailable_desc")
    public String bindcardUnavailableDesc;

    @SerializedName("walletpay_unavailable_desc")
    public String walletpayUnavailableDesc;
    /**
     * Read by getPayStatus, where 1 means an error status, 3 a discount status and 2 an active
     * status, each checked only after the earlier tests there.
     */
    public int activityType;
    public boolean isEnabled;
    public boolean isSelected;
    public IconInfo payInfo;
    public String subtitle;
    /**
     * Cache filled by getDefaultBank; once it is non-null it is returned as is, even for a
     * different amount.
     */
    public PayChannel selectedBank;

    /**
     * The statuses getPayStatus can return; isUnavailable treats the two UNNORMAL values as
     * unusable and the other three as usable.
     */
    public enum ChannelStatus {
        NORMAL,
        UNNORMAL_ERROR,
        UNNORMAL_OVER_AMOUNT,
        NORMAL_ACTIVE,
        NORMAL_DISCOUNT;

        public static ChangeQuickRedirect patchRedirect;
    }

    /**
     * Returns the primary (compaignSrc 1) campaign with the largest discount for f. It returns
     * null when there is none or the largest is not above 0. Only a strictly larger discount
     * replaces the current best, so ties keep the earliest campaign. Example: discounts 3, 5, 5
     * pick the first 5.
     */
    public final CampaignDiscount getBestCampaign(float f) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, 113)) {
            return (CampaignDiscount) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, 113);
        } else if (ListUtils.isListEmpty(getType1Campaigns())) {
            return null;
        } else {
            // The loop below starts again at this first element, and comparing it with itself
            // changes nothing because the test is strict.
            CampaignDiscount bestCampaign = (CampaignDiscount) getType1Campaigns().get(0);
            float bestDiscount = bestCampaign.calculateDiscount(f);
            for (CampaignDiscount campaignDiscount : getType1Campaigns()) {
                float discount = campaignDiscount.calculateDiscount(f);
                if (discount > bestDiscount) {
                    bestCampaign = campaignDiscount;
                    bestDiscount = discount;
                }
            }
            return bestDiscount > 0.0f ? bestCampaign : null;
        }
    }

    /**
     * Same selection as getBestCampaign, but over the secondary (compaignSrc 2) campaigns only.
     */
    public final CampaignDiscount getBestSecondaryCampaign(float f) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, 114)) {
            return (CampaignDiscount) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, 114);
        } else if (ListUtils.isListEmpty(getType2Campaigns())) {
            return null;
        } else {
            CampaignDiscount bestCampaign = (CampaignDiscount) getType2Campaigns().get(0);
            float bestDiscount = bestCampaign.calculateDiscount(f);
            for (CampaignDiscount campaignDiscount : getType2Campaigns()) {
                float discount = campaignDiscount.calculateDiscount(f);
                if (discount > bestDiscount) {
                    bestCampaign = campaignDiscount;
                    bestDiscount = discount;
                }
            }
            return bestDiscount > 0.0f ? bestCampaign : null;
        }
    }

    // True when the amount left after the best campaign discounts exceeds the channel threshold.
    public final boolean isAmountSufficient(float f) {
        // A working copy from which the two discounts are subtracted in turn.
        float f2 = f;

        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f2)}, this, patchRedirect, false, 115)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(f2)}, this, patchRedirect, false, 115)).booleanValue();
        } else if (!ListUtils.isListEmpty(this.campaigns)) {
            CampaignDiscount bestCampaign = getBestCampaign(f2);
            if (bestCampaign != null) {
                // The primary discount is computed on the full amount.
                f2 -= bestCampaign.calculateDiscount(f2);
            }
            // The secondary campaign is chosen and computed on the already reduced amount.
            // Example: f=100 and a primary discount of 10 leave 90. A type 2 secondary with
            // discountValue 0.9 then takes about 9, leaving 81, which is above a threshold of 80,
            // so the result is true.
            CampaignDiscount bestSecondaryCampaign = getBestSecondaryCampaign(f2);
            if (bestSecondaryCampaign != null) {
                f2 -= bestSecondaryCampaign.calculateDiscount(f2);
            }
        }
        // With no campaigns the raw amount is compared. The test is strict, so an amount equal to
        // threshold gives false.
        return f2 > this.threshold;
    }

    /**
     * The checks run in a fixed order and the first match wins: activityType 1, then
     * isAmountSufficient, then activityType 3, then 2, else NORMAL. Example: activityType 3 with a
     * discounted amount above threshold gives UNNORMAL_OVER_AMOUNT, not NORMAL_DISCOUNT.
     */
    public final ChannelStatus getPayStatus(float f) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, 116)) {
            return (ChannelStatus) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, 116);
        }
        ChannelStatus channelStatus = ChannelStatus.NORMAL;
        if (this.activityType == 1) {
            channelStatus = ChannelStatus.UNNORMAL_ERROR;
        } else if (isAmountSufficient(f)) {
            channelStatus = ChannelStatus.UNNORMAL_OVER_AMOUNT;
        } else if (this.activityType == 3) {
            channelStatus = ChannelStatus.NORMAL_DISCOUNT;
        } else if (this.activityType == 2) {
            channelStatus = ChannelStatus.NORMAL_ACTIVE;
        }
        return channelStatus;
    }

    public final boolean isWalletPay() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 117)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 117)).booleanValue();
        }
        // The literal is on the left, so a null payType gives false.
        return "walletpay".equals(this.payType);
    }

    public final boolean hasCashTicket() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 118)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 118)).booleanValue();
        } else if (ListUtils.isListEmpty(this.labels)) {
            return false;
        } else {
            return true;
        }
    }

    // Picks the bank once and keeps it in selectedBank for later calls.
    public final PayChannel getDefaultBank(float f) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, 119)) {
            return (PayChannel) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, 119);
        } else {
            if (this.selectedBank == null) {
                // With bankcardAddon set, BankListPage.findBank picks by availability for f. If it
                // returns null, the cache stays empty and the next call tries again.
                if (this.bankcardAddon && this.banklistPage != null) {
                    this.selectedBank = this.banklistPage.findBank(f);
                } else if (this.banklistPage != null) {
                    // Without bankcardAddon the first listed bank is taken whatever f is; with no
                    // banklistPage the method returns null.
                    this.selectedBank = this.banklistPage.bankList.get(0);
                }
            }
            return this.selectedBank;
        }
    }

    /**
     * Each call recomputes the status from scratch, including both campaign discounts.
     */
    public final boolean isUnavailable(float f) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, 120)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, 120)).booleanValue();
        }
        ChannelStatus payStatus = getPayStatus(f);
        return payStatus == ChannelStatus.UNNORMAL_ERROR || payStatus == ChannelStatus.UNNORMAL_OVER_AMOUNT;
    }

    /**
     * Returns a new list of the campaigns whose compaignSrc is 1, in their original order. The
     * list is empty, never null, when campaigns is null or empty or nothing matches.
     */
    private List<CampaignDiscount> getType1Campaigns() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 121)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 121);
        }
        List<CampaignDiscount> arrayList = new ArrayList<>();
        if (ListUtils.isListEmpty(this.campaigns)) {
            return arrayList;
        }
        for (CampaignDiscount campaignDiscount : this.campaigns) {
            if (campaignDiscount.compaignSrc == 1) {
                arrayList.add(campaignDiscount);
            }
        }
        return arrayList;
    }

    /**
     * Like getType1Campaigns, but keeps the entries whose compaignSrc is 2.
     */
    private List<CampaignDiscount> getType2Campaigns() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 122)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 122);
        }
        List<CampaignDiscount> arrayList = new ArrayList<>();
        if (ListUtils.isListEmpty(this.campaigns)) {
            return arrayList;
        }
        for (CampaignDiscount campaignDiscount : this.campaigns) {
            if (campaignDiscount.compaignSrc == 2) {
                arrayList.add(campaignDiscount);
            }
        }
        return arrayList;
    }
}
