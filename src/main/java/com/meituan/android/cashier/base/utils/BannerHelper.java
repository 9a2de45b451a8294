/*
 * Connects a BannerView to Picasso and to the web view screen. The loader it passes fetches each
 * item's image synchronously, and BannerView calls it from its background load task, where a
 * blocking call is allowed. The click listener opens the item's link. A null result from the
 * loader drops that item from the banner.
 */
package com.meituan.android.cashier.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.android.cashier.base.view.BannerView;
import com.meituan.android.cashier.model.bean.BannerItem;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

public final class BannerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The model BannerItem must implement BannerView.BannerItem, as BannerView's type parameter
     * requires.
     */
    public static void setupBanner(final List<BannerItem> items, BannerView<BannerItem> bannerView, final Picasso picasso,
                                   final Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{items, bannerView, picasso, activity}, null, changeQuickRedirect, true, 448)) {
            PatchProxy.accessDispatchVoid(new Object[]{items, bannerView, picasso, activity}, null, changeQuickRedirect, true, 448);
            return;
        }
        bannerView.setItems(items, new BannerView.BannerImageLoader() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final Bitmap loadBitmap(String url) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 457)) {
                    return (Bitmap) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 457);
                }
                // An empty or null URL yields null without any request.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // The URL is rewritten by ImageUrlUtils before it is loaded.
                        String requestUrl = ImageUrlUtils.getImageUrl(url);
                        // get() blocks until the bitmap is decoded, and Picasso refuses it on the
                        // main thread.
                        return picasso.load(requestUrl).get();
                    } catch (IOException e) {
                        // A failed load is only logged; returning null makes BannerView skip this
                        // item.
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }, new BannerView.BannerClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onBannerClick(Object item) {
                // The listener is raw-typed, so the item arrives as Object and is cast before the
                // patch check runs.
                BannerItem itemToClick = (BannerItem) item;
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{itemToClick}, this, changeQuickRedirect, false, 456)) {
                    PatchProxy.accessDispatchVoid(new Object[]{itemToClick}, this, changeQuickRedirect, false, 456);
                    return;
                }
                // Items without a link do nothing when tapped.
                if (!TextUtils.isEmpty(itemToClick.linkUrl)) {
                    WebViewActivity.launch(activity, itemToClick.linkUrl);
                }
            }
        });
    }
}
