/*
 * Banner entry that BannerView reads through getImageUrl; Gson fills the image from JSON key
 * bannerImage and the link from linkUrl.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.cashier.base.view.BannerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public final class BannerItem implements BannerView.BannerItem, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bannerImage")
    private String image;
    @SerializedName("linkUrl")
    public String link;

    @Override
    public String getImageUrl() {
        // Returns the stored image field unless a supported patch supplies the value.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6063) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6063) : this.image;
    }
}
