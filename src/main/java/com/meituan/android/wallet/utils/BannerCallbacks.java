package com.meituan.android.wallet.utils;

import android.app.Activity;

import com.meituan.android.cashier.base.view.BannerView;
import com.meituan.android.wallet.index.bean.BannerItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds the wallet banners: images load through BannerCallbacks$1, clicks open links through BannerCallbacks$2.
 */
public final class BannerCallbacks {

    public static ChangeQuickRedirect quickRedirect;

    public static void showBanner(List<BannerItem> items, BannerView banner, Picasso picasso, Activity activity) {
        banner.setItems(items, new BannerCallbacks$1(picasso), new BannerCallbacks$2(activity));
    }
}
