/*
 * Carries one banner's image and link URLs read by Gson, and exposes the image URL through the
 * BannerView.BannerItem interface.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.cashier.base.view.BannerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public final class BannerItem implements BannerView.BannerItem, Serializable {

    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("img_url")
    private String imgUrl;

    @SerializedName("link_url")
    public String linkUrl;

    @Override
    public final String getImageUrl() {
        // Returns imgUrl directly unless a patch redirect supports this method, in which case the
        // dispatched string is returned. imgUrl is private, so this getter is its only reader.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 111)) ? this.imgUrl : (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 111);
    }
}
