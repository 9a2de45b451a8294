/*
 * Guide data for the flashpay entry: whether the order is already paid, the current and next
 * PageDescriptor, an AbTestInfo guide page and a TransGuidePage.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PayPageGuide implements Serializable {

    @SerializedName("is_payed")
    public boolean isPayed;

    @SerializedName("current_page")
    public PageDescriptor currentPage;

    @SerializedName("next_page")
    public PageDescriptor nextPage;

    @SerializedName("guide_page")
    public AbTestInfo guidePage;

    @SerializedName("trans_guidepage")
    public TransGuidePage transGuidePage;
}
