/*
 * Carries cashier page data read by Gson: title, tip, head notice, banners, a scan-card
 * availability flag and pageGroups, which is a list of FactorInfo groups.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.FactorInfo;

import java.io.Serializable;
import java.util.List;

public final class CashierPageInfo implements Serializable, Cloneable {

    @SerializedName("is_scancard_available")
    public boolean isScancardAvailable;

    @SerializedName("page_title")
    public String pageTitle;

    @SerializedName("page_tip")
    public String pageTip;

    @SerializedName("head_notice")
    public String headNotice;

    @SerializedName("banner")
    public List<BannerItem> banner;
    /**
     * Each inner list is one group of FactorInfo entries.
     */
    public List<List<FactorInfo>> pageGroups;
}
