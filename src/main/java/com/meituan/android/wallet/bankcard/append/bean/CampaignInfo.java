/*
 * Campaign details that are passed to the bank card list fragment and saved with the activity's
 * instance state.
 */
package com.meituan.android.wallet.bankcard.append.bean;

import java.io.Serializable;

public final class CampaignInfo implements Serializable {
    public String campaignId;
    public String campaignTitle;
    public String campaignUrl;
    public String campaignDesc;

    public CampaignInfo() {

    }
}
