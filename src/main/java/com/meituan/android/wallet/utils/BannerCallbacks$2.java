package com.meituan.android.wallet.utils;

import android.app.Activity;

import com.meituan.android.cashier.base.view.BannerView;
import com.meituan.android.paycommon.lib.utils.UriUtils;
import com.meituan.android.wallet.index.bean.BannerItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Banner click handler that opens the clicked banner's link from the given activity.
 */
public final class BannerCallbacks$2 implements BannerView.BannerClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final Activity activity;
        @Override
        public final void onBannerClick(Object firstBanner) {
            // The cast runs before the patch check. A non-BannerItem argument therefore throws
            // ClassCastException even when a patch is installed.
            BannerItem clickedItem = (BannerItem) firstBanner;
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{clickedItem}, this, quickRedirect, false, 5800)) {
                PatchProxy.accessDispatchVoid(new Object[]{clickedItem}, this, quickRedirect, false, 5800);
                return;
            }
            // The activity supplied at construction is the context for opening the link.
            UriUtils.openUrl(activity, clickedItem.link);
        }

    public BannerCallbacks$2(final Activity activity) {
        this.activity = activity;
    }
    }
