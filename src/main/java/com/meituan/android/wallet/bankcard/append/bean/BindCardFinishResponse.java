/*
 * Holds one public field, bankCardInfo, of type CampaignInfo.
 */
package com.meituan.android.wallet.bankcard.append.bean;

/**
 * Reply of /api/wallet/bindcardfinish: the campaign to show after a card was bound, or null.
 */
public final class BindCardFinishResponse {
    public CampaignInfo bankCardInfo;
}
