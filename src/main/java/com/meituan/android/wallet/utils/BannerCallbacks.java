/*
 * Binds a list of banner items to a BannerView along with two callbacks. One loads each banner
 * bitmap synchronously through a shared Picasso instance, and the other opens the clicked item's
 * link from a given Activity. showBanner builds both callbacks and hands them to the view
 * together. Neither callback keeps any state beyond the Picasso or Activity it was constructed
 * with.
 */
package com.meituan.android.wallet.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.android.cashier.base.view.BannerView;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.android.paycommon.lib.utils.UriUtils;
import com.meituan.android.wallet.index.bean.BannerItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

/**
 * Binds the wallet banners: images load through PicassoBannerImageLoader, clicks open links through BannerLinkClickListener.
 */
public final class BannerCallbacks {

    public static ChangeQuickRedirect quickRedirect;

    public static void showBanner(List<BannerItem> items, BannerView banner, Picasso picasso, Activity activity) {
        // A new loader and listener are created on every call, so separate calls never share
        // callback instances.
        banner.setItems(items, new PicassoBannerImageLoader(picasso), new BannerLinkClickListener(activity));
    }

    public static final class PicassoBannerImageLoader implements BannerView.BannerImageLoader {

        /**
         * When set and PatchProxy supports the call, loadBitmap returns the patched result instead
         * of running its own body.
         */
        public static ChangeQuickRedirect quickRedirect;
        final Picasso picasso;
            @Override
            public final Bitmap loadBitmap(String imageUrl) {
                if (quickRedirect != null && PatchProxy.isSupport(new Object[]{imageUrl}, this, quickRedirect, false, 5798)) {
                    return (Bitmap) PatchProxy.accessDispatch(new Object[]{imageUrl}, this, quickRedirect, false, 5798);
                }
                // An empty or null URL yields a null bitmap, so the view never asks Picasso to
                // load a blank address.
                if (TextUtils.isEmpty(imageUrl)) {
                    return null;
                }
                try {
                    // ImageUrlUtils rewrites the URL before loading. Picasso's get() then blocks
                    // until the bitmap is ready, so this must run off the main thread, where
                    // Picasso refuses synchronous loads.
                    imageUrl = ImageUrlUtils.getImageUrl(imageUrl);
                    return picasso.load(imageUrl).get();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

        public PicassoBannerImageLoader(final Picasso picasso) {
            this.picasso = picasso;
        }
        }

    public static final class BannerLinkClickListener implements BannerView.BannerClickListener {

        public static ChangeQuickRedirect quickRedirect;
        final Activity activity;
            @Override
            public final void onBannerClick(Object firstBanner) {
                // The cast runs before the patch check, so an argument that is not a BannerItem
                // throws ClassCastException even when a patch is installed.
                BannerItem clickedItem = (BannerItem) firstBanner;
                if (quickRedirect != null && PatchProxy.isSupport(new Object[]{clickedItem}, this, quickRedirect, false, 5800)) {
                    PatchProxy.accessDispatchVoid(new Object[]{clickedItem}, this, quickRedirect, false, 5800);
                    return;
                }
                UriUtils.openUrl(activity, clickedItem.link);
            }

        public BannerLinkClickListener(final Activity activity) {
            this.activity = activity;
        }
        }
}
