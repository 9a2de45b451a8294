/*
 * Root of the wallet home data; Gson fills each section from the JSON key in its annotation, and a
 * missing section stays null.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class HomeInfo implements Serializable {

    /**
     * Unannotated, so it is read from the JSON key "key"; WalletCache.indexOfKey matches entries
     * on it.
     */
    public String key;
    @SerializedName("bannerInfo")
    public List<BannerItem> bannerInfo;
    @SerializedName("userInfo")
    public UserInfo userInfo;
    @SerializedName("specialInfo")
    public TipInfo specialInfo;
    @SerializedName("assetInfo")
    public AssetInfo assetInfo;
    @SerializedName("checkInfo")
    public CheckInfo checkInfo;
    @SerializedName("settingInfo")
    public SettingInfo settingInfo;
    @SerializedName("serviceInfo")
    public List<ServiceItem> serviceInfo;

}
